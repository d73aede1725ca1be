/*
 * Callbacks a login screen implements: supply its Activity context, toggle a loading indicator,
 * receive in-app and WeChat login outcomes (success carries an AccountDto), show messages, and
 * react to missing or expired credentials.
 */
package com.solmenix.plan.module.login.view;

import android.content.Context;

import com.solmenix.plan.module.login.bean.AccountDto;

public interface IViewLogin {
    /**获取彰显对应的Activity Context*/
    Context getViewContext();
    /**显示加载提示框*/
    void showLoading();
    /**隐藏加载提示框*/
    void dismissLoading();
    /**APP内部登录成功的Success回调*/
    void loginSuccess();
    /**APP内部登录失败的Fail回调*/
    void loginFail(String sMsg, Throwable throwable);
    /**未授权或token过期回调*/
    void onUnCacheReqHandle(String sUrl, String sMsg);

    /**提示信息*/
    void toast(String sMsg);

    /**微信登录成功的Success回调*/
    void wxLoginSuccess(AccountDto dtoAccount);
    /**微信登录失败的回调*/
    void wxLoginFail(String sEvent, Throwable t);
}
