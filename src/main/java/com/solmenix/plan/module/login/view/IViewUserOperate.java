/*
 * Callbacks a user-profile screen implements: context access, loading toggling, the result of a
 * nickname update, message display, and handling of requests refused because credentials are
 * uncached or expired.
 */
package com.solmenix.plan.module.login.view;

import android.content.Context;

public interface IViewUserOperate{
    /**@return 获取视图所在的Context（Activity对象）*/
    Context getViewContext();
    /**显示Loading加载进度提示组件*/
    void showLoading();
    /**隐藏Loading加载进度提示组件*/
    void dismissLoading();
    /**更新用户昵称成功的回调*/
    void updateUserNickNameSuccess();
    /**更新失败的错误回调*/
    void updateUserNickNameFail(String sMsg, Throwable throwable);
    /**提示信息*/
    void toast(String sMsg);
    /**凭证未缓存或凭证过期回调*/
    void onUnCacheReqHandle(String sUrl, String sMsg);
}
