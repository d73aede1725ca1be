/*
 * Callbacks that a view implements to receive two award lists: exchangeable awards as AwardDto and
 * exchanged ones as HExAwardDto. Each list has a success and a failure callback, and each success
 * carries a refreshModel flag. The rest are hooks for the refresh spinner, the network-error
 * panel, toasts and uncached responses.
 */
package com.solmenix.plan.module.award.view;

import android.content.Context;

import com.solmenix.plan.module.award.bean.AwardDto;
import com.solmenix.plan.module.award.bean.HExAwardDto;

import java.util.List;

/**
 * 可兑换奖励列表与已兑换奖励列表的界面回调
 */
public interface IViewAwardList {
    void getAwardListSuccess(List<AwardDto> dtoList, int refreshModel);

    void getAwardListFail(String msg, Throwable t);

    void getHExAwardListSuccess(List<HExAwardDto> dtoList, int refreshModel);

    void getHExAwardListFail(String msg, Throwable t);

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

    void onUnCacheReqHandle(String code, String msg);
}
