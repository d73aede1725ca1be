/*
 * Callbacks that PresenterHabit uses to drive a habit screen: loading and network-error
 * indicators, the result of the load, and the Context needed for the connectivity check.
 */
package com.solmenix.plan.module.habit.view;

import android.content.Context;

import com.solmenix.plan.module.habit.bean.PracticeDto;

public interface IViewHabit {
    void toast(String msg);

    void showLoading();

    void dismissLoading();

    void onNetErr();

    void onNetBad();

    void showNetErr();

    void hideNetErr();

    Context getViewContext();

    void onUnCacheReqHandle(String code, String msg);

    void getHabitFail(String msg, Throwable t);

    void getHabitSuccess(PracticeDto practiceDto);
}
