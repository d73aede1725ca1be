/*
 * Callbacks a registration screen implements: context access, loading toggling, results of
 * registering and of binding a phone number, message display, and handling of requests refused for
 * missing or expired credentials.
 */
package com.solmenix.plan.module.login.view;

import android.content.Context;

public interface IViewRegister {
    /**获取彰显对应的Activity Context*/
    Context getViewContext();
    /**显示加载提示框*/
    void showLoading();
    /**隐藏加载提示框*/
    void dismissLoading();
    /**注册成功*/
    void registerSuccess();
    /**注册失败的回调*/
    void registerFail(String sEvent, Throwable t);
    /**未授权或token过期回调*/
    void onUnCacheReqHandle(String sUrl, String sMsg);
    /**提示信息*/
    void toast(String sMsg);
    /**绑定手机号码成功*/
    void bindPhoneSuccess();
    /**绑定手机号码失败回调*/
    void bindPhoneFail(String sEvent, Throwable t);
}
