/*
 * Declares the calls a screen showing the newest medal must accept: loading and refresh
 * indicators, the result or failure of the newest-medal request, and network error states.
 */
package com.solmenix.plan.module.achievement.view;

import android.content.Context;

import com.solmenix.plan.module.achievement.bean.MedalDto;

public interface IViewNewestMedal {

    public void showListRefresh();

    public void dismissListRefresh();

    /**
     * Success carries one MedalDto, not a list.
     */
    public void getNewestMedalSuccess(MedalDto result);

    public void getNewestMedalFail(String msg, Throwable t);

    public void onUnCacheReqHandle(String value, String rspTime);

    public void onNetBad() ;

    public void onNetErr();

    //----------------------公用接口------------------------------

    public void showNetErr();

    public void hideNetErr();

    public void showLoading();

    public void dismissLoading();

    /*
    用处，在视图层注册提供，然后在其他任何部位调用获取
     */
    public Context getViewContext();

    public void toast(String msg);
}
