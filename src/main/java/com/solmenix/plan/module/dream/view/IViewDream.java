/*
 * Callbacks a view implements to receive the dream board and the result of renaming it. A
 * successful rename hands back the new title. The remaining methods are hooks for loading, the
 * refresh spinner, network errors, toasts and uncached responses.
 */
package com.solmenix.plan.module.dream.view;

import android.content.Context;

import com.solmenix.plan.module.dream.bean.DreamBoardDto;

/**
 * 梦想板（获取梦想板、修改梦想板名称）的界面回调
 */
public interface IViewDream {
    void showLoading();

    void dismissLoading();

    void getDreamBoardSuccess(DreamBoardDto dreamBoardDto);

    void getDreamBoardFail(String msg, Throwable t);

    void updateDreamBoardTitleSuccess(String newTitle);

    void updateDreamBoardTitleFail(String msg, Throwable t);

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
