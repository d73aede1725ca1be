/*
 * Callbacks the integral screen implements and PresenterIntegral invokes on the UI thread: refresh
 * indicator control, network state, loaded records and unhandled result codes.
 */
package com.solmenix.plan.module.integral.view;

import android.content.Context;

import com.solmenix.plan.module.integral.bean.IntegralDto;

import java.util.List;

public interface IViewIntegral {
    void showLoading();

    void dismissLoading();

    /**
     * refresh is the refreshType passed to PresenterIntegral.getIntegral, returned unchanged.
     */
    void getIntegralListSuccess(List<IntegralDto> data, int refresh);

    void getIntegralListFail(String msg, Throwable e);

    Context getViewContext();

    /**
     * 展示列表刷新动画（加载组件）。
     */
    void showListRefresh();

    /**
     * 关闭列表刷新动画（加载组件）。
     */
    void dismissListRefresh();

    void hideNetErr();

    void showNetErr();

    void onNetErr();

    void onNetBad();

    void toast(String msg);

    /**
     * Receives the server's result code and message when a response is neither a success nor an
     * error with a message.
     */
    void onUnCacheReqHandle(String code, String msg);
}
