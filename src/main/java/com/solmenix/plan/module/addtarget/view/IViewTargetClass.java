/*
 * Callback contract for a screen that loads target classes and the TargetDto list of a class. Each
 * load reports success with its items or failure with a message and cause, beside refresh,
 * loading, network-state and toast hooks.
 */
package com.solmenix.plan.module.addtarget.view;

import android.content.Context;

import com.solmenix.plan.module.addtarget.bean.TargetClassDto;
import com.solmenix.plan.module.plan.bean.TargetDto;

import java.util.List;

public interface IViewTargetClass {
    void getTargetClassSuccess(List<TargetClassDto> data);
    void getTargetClassTargetListSuccess(List<TargetDto> data);

    void getTargetClassFail(String msg, Throwable throwable);
    void getTargetClassTargetListFail(String msg, Throwable throwable);

    void showListRefresh();
    void dismissListRefresh();

    void showLoading();
    void dismissLoading();

    Context getViewContext();

    void onNetBad();
    void onNetErr();
    void showNetErr();
    void hideNetErr();

    void onUnCacheReqHandle(String msgCode, String msg);
    void toast(String msg);
}
