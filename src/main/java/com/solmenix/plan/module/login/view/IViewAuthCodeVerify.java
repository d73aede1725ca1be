/*
 * Callbacks an SMS verification-code screen implements so its caller can drive it: supply an
 * Activity context, show or hide loading, get the send and check outcomes, show messages, and
 * handle rejected credentials.
 */
package com.solmenix.plan.module.login.view;

import android.content.Context;

public interface IViewAuthCodeVerify{
    /**获取彰显对应的Activity Context*/
    Context getViewContext();
    /**短信验证码发送失败回调*/
    void sendAuthCodeFail(String errCode, Throwable throwable);
    /**短信验证码发送成功的回调*/
    void sendAuthCodeSuccess();
    /**提示信息*/
    void toast(String sMsg);
    /**短信验证码校验成功的回调*/
    void checkAuthCodeSuccess();
    /**验证码校验失败的回调*/
    void checkAuthCodeFail(String ifError, Throwable throwable);
    /**显示加载提示框*/
    void showLoading();
    /**隐藏加载提示框*/
    void dismissLoading();
    /**未授权或token过期回调*/
    void onUnCacheReqHandle(String sUrl, String sMsg);
}
