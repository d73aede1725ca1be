/*
 * Callbacks a growup screen implements so that a loader can reach its context, show or hide
 * network errors and loading, show messages, and hand over weekly or daily summaries with a time
 * value, or a failure message and its cause. Each summary result has two overloads, one per
 * summary type, and the overload taking the second type is marked deprecated.
 */
package com.solmenix.plan.module.growup.view;

import android.content.Context;

import com.solmenix.plan.module.growup.bean.GrowupDaySummaryDto;
import com.solmenix.plan.module.growup.bean.GrowupDaySummaryDto2;
import com.solmenix.plan.module.growup.bean.GrowupWeekSummaryDto;
import com.solmenix.plan.module.growup.bean.GrowupWeekSummaryDto2;

public interface IViewGrowup {
    Context getViewContext();

    void showNetErr();

    void hideNetErr();

    void onNetErr();

    void onNetBad();

    void onUnCacheReqHandle(String fail, String noCacheholder);

    void showLoading();

    void dismissLoading();

    void toast(String errorMsg);

    void getWeekSummarySuccess(GrowupWeekSummaryDto weeks, long usetime);

    @Deprecated
    void getWeekSummarySuccess(GrowupWeekSummaryDto2 weeks, long usetime);

    void getWeekSummaryFail(String message, Throwable throwable);

    void getDaySummarySuccess(GrowupDaySummaryDto day, long usetime);

    @Deprecated
    void getDaySummarySuccess(GrowupDaySummaryDto2 day, long usetime);

    void getDaySummaryFail(String message, Throwable throwable);
}
