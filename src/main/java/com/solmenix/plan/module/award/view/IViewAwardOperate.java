/*
 * Callbacks a view implements to follow the add, update, use, exchange and delete actions on
 * awards. Each action has a success and a failure callback, and the success ones for update, use,
 * exchange and delete carry a list index. Loading, toast and context hooks complete it.
 */
package com.solmenix.plan.module.award.view;

import android.content.Context;

import com.solmenix.plan.module.award.bean.AwardDto;

/**
 * 奖励操作（添加、修改、删除、兑换、使用）的界面回调
 */
public interface IViewAwardOperate {
    void showLoading();

    void dismissLoading();

    void addAwardSuccess(AwardDto awardDto);

    void addAwardFail(String msg, Throwable t);

    void updateAwardSuccess(AwardDto awardDto, int index);

    void updateAwardFail(String msg, Throwable t);

    void useAwardSuccess(int index);

    void useAwardFail(String msg, Throwable t);

    void exchangeAwardSuccess(int index);

    void exchangeAwardFail(String msg, Throwable t);

    void deleteAwardSuccess(int index);

    void deleteAwardFail(String msg, Throwable t);

    void onUnCacheReqHandle(String code, String msg);

    void toast(String msg);

    Context getViewContext();
}
