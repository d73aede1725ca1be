/*
 * Callbacks a plan-list screen implements so a presenter can deliver today's and this week's plans
 * or their failures (an error code plus a throwable), toggle the loading, refresh and
 * network-error indicators, and get a Context.
 */
package com.solmenix.plan.module.plan.view;

import android.content.Context;

import com.solmenix.plan.module.plan.bean.PlanDto;

import java.util.List;

public interface IViewPlanList {
    void getTodayPlanListSuccess(List<PlanDto> listPlan);

    void getTodayPlanListFail(String code, Throwable throwable);

    void getThisWeekPlanListSuccess(List<PlanDto> listPlan);

    void getThisWeekPlanListFail(String code, Throwable throwable);

    void hideNetErr();
    void showNetErr();
    void onNetErr();
    void onNetBad();

    void showLoading();
    void dismissLoading();

    void showListRefresh();
    void dismissListRefresh();

    void onUnCacheReqHandle(String url, String msg);

    void toast(String msg);

    Context getViewContext();
}
