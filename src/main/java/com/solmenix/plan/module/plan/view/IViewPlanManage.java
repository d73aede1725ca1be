/*
 * Callbacks for a plan-management screen: a presenter reports calendar marker data for a month, or
 * a failure code with its throwable, drives the loading, refresh and network-error states, and
 * gets a Context.
 */
package com.solmenix.plan.module.plan.view;

import android.content.Context;

import java.util.List;

public interface IViewPlanManage {
    /**
     * 计划日历数据获取成功
     *
     * @param scheduleList 日历标记数据
     */
    void getPlanScheduleSuccess(List<Integer> scheduleList, int month, int family);

    void getPlanScheduleFail(String code, Throwable throwable);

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
