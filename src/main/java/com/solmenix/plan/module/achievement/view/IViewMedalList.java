/*
 * Declares the calls a medal-list screen must accept: show or hide loading and pull-to-refresh
 * indicators, receive medal classes or medal details, report each failure with a message and
 * cause, and react to a bad or failed network.
 */
package com.solmenix.plan.module.achievement.view;

import android.content.Context;

import com.solmenix.plan.module.achievement.bean.MedalClassDto;
import com.solmenix.plan.module.achievement.bean.MedalDto;

import java.util.List;

public interface IViewMedalList {

    public void showLoading();

    public void dismissLoading();

    public void showListRefresh();

    public void dismissListRefresh();

    /**
     * Results come grouped as MedalClassDto here, while details arrive as a flat MedalDto list.
     */
    public void getMedalSuccess(List<MedalClassDto> result);

    public void getMedalDetailSuccess(List<MedalDto> result);

    public void getMedalFail(String msg, Throwable t);

    public void getMedalDetailFail(String msg, Throwable t);

    public void onUnCacheReqHandle(String value, String rspTime);

    public void onNetBad() ;

    public void onNetErr();

    //----------------------公用接口------------------------------

    public void showNetErr();

    public void hideNetErr();

    /*
    用处，在视图层注册提供，然后在其他任何部位调用获取
     */
    public Context getViewContext();

    public void toast(String msg);
    //------------------------------------------------
}
