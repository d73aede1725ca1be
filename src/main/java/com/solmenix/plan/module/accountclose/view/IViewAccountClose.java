/*
 * Callbacks a screen implements so the account-close presenter can show progress and report
 * success, failure or unrecognised result codes.
 */
package com.solmenix.plan.module.accountclose.view;

import android.content.Context;

public interface IViewAccountClose {
    Context getViewContext();

    void showLoading();

    void dismissLoading();

    void accountCloseFail(String msg, Throwable t);

    void accountCloseSuccess();

    void toast(String msg);

    void onUnCacheReqHandle(String resultCode, String resultMessage);
}
