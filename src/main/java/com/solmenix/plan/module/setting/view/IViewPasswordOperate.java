/*
 * Callbacks a password-change screen implements: give its Context, show or hide loading, report
 * the change's success or a failure with message and throwable, toast text, and handle credential
 * result codes.
 */
package com.solmenix.plan.module.setting.view;

import android.content.Context;

public interface IViewPasswordOperate {
    /**@return 获取视图所在的Context（Activity对象）*/
    Context getViewContext();
    /**显示Loading加载进度提示组件*/
    void showLoading();
    /**隐藏Loading加载进度提示组件*/
    void dismissLoading();
    /**修改密码成功的回调*/
    void modifyPasswordSuccess();
    /**修改密码失败的错误回调*/
    void modifyPasswordFail(String msg, Throwable throwable);
    /**提示信息*/
    void toast(String msg);
    /**凭证未缓存或凭证过期回调*/
    void onUnCacheReqHandle(String resultCode, String resultMessage);
}
