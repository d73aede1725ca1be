/*
 * Callbacks a screen provides to the use-guide presenter: network state, the loading indicator,
 * report outcomes, toasts, unhandled response codes, and a Context used for the network check.
 */
package com.solmenix.plan.module.guide.view;

import android.content.Context;

public interface IViewUseGuide {
    void onNetErr();

    void onNetBad();

    void showNetErr();

    void hideNetErr();

    void showLoading();

    void dismissLoading();

    void useGuideReportSuccess(int type);

    void useGuideReportFail(String msg, Throwable e);

    void toast(String msg);

    /**
     * Receives server result codes that the presenter has no branch for, together with the
     * server's message.
     */
    void onUnCacheReqHandle(String code, String msg);

    /**
     * 获取view的context
     */
    Context getViewContext();
}
