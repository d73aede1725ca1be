/*
 * Callback contract a presenter uses to drive a screen that loads two TagDto lists, the tag list
 * and the Rec tag list. Each list has a success callback and a failure callback, alongside refresh
 * and loading indicators, network-state hooks and toasts.
 */
package com.solmenix.plan.module.addtarget.view;

import android.content.Context;

import com.solmenix.plan.module.addtarget.bean.TagDto;

import java.util.List;

public interface IViewTagList {
    void getTagListSuccess(List<TagDto> data);
    void getRecTagListSuccess(List<TagDto> data);

    void getTagListFail(String msg, Throwable throwable);
    void getRecTagListFail(String msg, Throwable throwable);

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
