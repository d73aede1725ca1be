/*
 * Callbacks that a presenter uses to drive a channel's news list: a result page with its page
 * number or a failure status and throwable, refresh and loading indicators, network-error states,
 * toasts, a context, and handling of uncached requests.
 */
package com.solmenix.plan.module.circle.view;

import android.content.Context;

import com.solmenix.plan.module.circle.bean.NewsDto;

import java.util.List;

public interface  IViewCircleChanelDetailList {

    void getNewsListSuccess(List<NewsDto> newsDtoList, int page);
    void getNewsListFail(String stat, Throwable t);

    void showListRefresh();
    void dismissListRefresh();

    void showLoading();
    void dismissLoading();

    void onNetErr();
    void showNetErr();
    void hideNetErr();
    void onNetBad();
    void toast(String msg);
    Context getViewContext();
    void onUnCacheReqHandle(String url, String body);
}
