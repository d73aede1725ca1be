/*
 * Callbacks for a screen that shows weekly summary tags. Besides the shared context, network,
 * loading and message hooks, it receives either the full tag list or one tag's detail, and each of
 * these has a matching failure callback that carries a message and a cause.
 */
package com.solmenix.plan.module.growup.view;

import android.content.Context;

import com.solmenix.plan.module.growup.bean.SummaryWeekTagDto;

import java.util.List;

public interface IViewGrowupTag {
    Context getViewContext();


    void showNetErr();

    void hideNetErr();

    void onNetErr();

    void onNetBad();

    void onUnCacheReqHandle(String fail, String noCacheholder);

    void showLoading();

    void dismissLoading();

    void toast(String errorMsg);

    void getSummaryWeekTagSuccess(List<SummaryWeekTagDto> summaryWeekTag);

    void getSummaryWeekTagFail(String message, Throwable throwable);


    void getSummaryWeekTagDetailSuccess(SummaryWeekTagDto summaryWeekTag);

    void getSummaryWeekTagDetailFail(String message, Throwable throwable);
}
