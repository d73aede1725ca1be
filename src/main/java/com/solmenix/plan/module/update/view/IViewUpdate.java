package com.solmenix.plan.module.update.view;

import android.content.Context;

import com.solmenix.plan.module.update.bean.UpdateInfo;

/**
 * 版本更新视图：检查更新、下载更新包的结果回调
 */
public interface IViewUpdate {

    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void dismissLoading();

    /**
     * 有更高版本，准备弹窗提示更新
     */
    void onCheckToUpdate(UpdateInfo updateInfo);

    /**
     * 当前已是最新版本
     */
    void onCheckToNoUpdate();

    /**
     * 更新检查失败
     */
    void onCheckFail(String msg, Throwable e);

    /**
     * 更新包下载进度
     */
    void onUpdateDownProgress(int current, int total);

    /**
     * 更新包下载完成且校验通过
     */
    void onUpdateDownSuccess(UpdateInfo updateInfo);

    /**
     * 更新包下载或校验失败
     */
    void onUpdateFail(String msg, Throwable e);

    /**
     * @return 视图所在的Context
     */
    Context getViewContext();
}
