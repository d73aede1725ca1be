/*
 * Callbacks for a screen that lists summary day plans: access to its context, network error and
 * loading states, messages, and either the loaded plan list or a failure message with its cause.
 */
package com.solmenix.plan.module.growup.view;

import android.content.Context;

import com.solmenix.plan.module.growup.bean.SummaryPlanDto;

import java.util.List;

public interface IViewGrowupSchedule {
    Context getViewContext();


    void showNetErr();

    void hideNetErr();

    void onNetErr();

    void onNetBad();

    void onUnCacheReqHandle(String fail, String noCacheholder);

    void showLoading();

    void dismissLoading();

    void toast(String errorMsg);

    void getSummaryDayPlanSuccess(List<SummaryPlanDto> planList);

    void getSummaryDayPlanFail(String message, Throwable throwable);

}
