/*
 * Callbacks a presenter uses to drive a target-list screen. They cover loading and refresh
 * indicators, toasts, and a successful fetch as a list of TargetDto with an int named lisOrTree.
 * They also cover a failure with a message and a cause, network-problem states and the handling of
 * uncached requests.
 */
package com.solmenix.plan.module.targetmanage.view;

import android.content.Context;

import com.solmenix.plan.module.plan.bean.TargetDto;

import java.util.List;

public interface IViewTargetList {
    Context getViewContext();
    void showLoading();
    void dismissLoading();
    void toast(String s);
    void getTargetListSuccess(List<TargetDto> targetList, int lisOrTree);
    void getTargetListFail(String s, Throwable t  );
    void dismissListRefresh();
    void showListRefresh();
    //供presenter调用的 网络问题相关的接口
    /**
     * 亮红点
     */
    void onNetErr();
    /**
     * 不亮红点
     */
    void onNetBad();
    /**
     * 展示网络问题
     */
    void showNetErr();
    /**
     * 去除网络问题
     */
    void hideNetErr();
    /**
     * 接口的缓存处理
     * @param url
     * @param data
     */
    void onUnCacheReqHandle(String url, String data);

}
