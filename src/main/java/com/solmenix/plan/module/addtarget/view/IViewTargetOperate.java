/*
 * Callback contract for a view that adds, updates, stops or postpones targets, with one success
 * and one failure callback per action. Add and update hand back a TargetDto, and update also
 * returns the entry position.
 */
package com.solmenix.plan.module.addtarget.view;

import android.content.Context;

import com.solmenix.plan.module.plan.bean.TargetDto;

public interface IViewTargetOperate {
    void addTargetSuccess(TargetDto targetDto);
    void updateTargetSuccess(TargetDto targetDto, int entryPosition);
    void stopTargetSuccess();
    void targetPostponeSuccess();

    void addTargetFail(String errMsg, Throwable throwable);
    void updateTargetFail(String errMsg, Throwable throwable);
    void stopTargetFail(String errMsg, Throwable throwable);
    void targetPostponeFail(String errMsg, Throwable throwable);

    void showLoading();
    void dismissLoading();

    Context getViewContext();

    void onUnCacheReqHandle(String msgCode, String msg);
    void toast(String msg);
}
