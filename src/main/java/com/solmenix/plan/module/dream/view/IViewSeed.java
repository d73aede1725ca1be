/*
 * Declares the callbacks a dream-seed screen receives from its data layer: a success and a failure
 * method for each of listing, deleting, topping, adding and updating seeds, where each failure
 * carries a status string and the throwable, plus hooks for the loading and list-refresh
 * indicators, the network-error panel, toasts and a Context.
 */
package com.solmenix.plan.module.dream.view;

import android.content.Context;

import com.solmenix.plan.module.dream.bean.SeedDto;

import java.util.List;

/**
 * 梦想种子（列表、新增、修改、删除、上板）的界面回调
 */
public interface IViewSeed {
    void getSeedSuccess(List<SeedDto> seedDtos);

    void getSeedFail(String stat, Throwable t);

    void deleteSuccess(int position);

    void deleteFail(String stat, Throwable t);

    void topSuccess(int position);

    void topFail(String stat, Throwable t);

    void addSeedSuccess();

    void addSeedFail(String stat, Throwable t);

    void updateSeedSuccess();

    void updateSeedFail(String stat, Throwable t);

    void showLoading();

    void dismissLoading();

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
