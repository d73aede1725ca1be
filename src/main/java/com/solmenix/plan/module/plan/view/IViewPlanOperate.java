/*
 * Callbacks a presenter uses to report the result of changing a plan's status or interval, toggle
 * a loading indicator, show messages and get a Context.
 */
package com.solmenix.plan.module.plan.view;

import android.content.Context;

import com.solmenix.plan.module.plan.bean.PlanDto;

/**
 * 更改计划状态的view
 */
public interface IViewPlanOperate {
    void finishPlanSuccess(PlanDto planDto);

    void finishPlanFail(String code, Throwable throwable);

    void updatePlanIntervalSuccess();
    void updatePlanIntervalFail(String code, Throwable throwable);

    void showLoading();
    void dismissLoading();

    void onUnCacheReqHandle(String url, String msg);
    void toast(String msg);

    Context getViewContext();
}
