/*
 * Callbacks a family-management screen implements to receive the outcome of inviting a member,
 * renaming the family or a member, and quitting the family, and to show progress or messages and
 * supply a Context.
 */
package com.solmenix.plan.module.myfamily.view;

import android.content.Context;

public interface IViewFamilyOperate {
    Context getViewContext();

    void onUnCacheReqHandle(String funcTag, String errMsg);

    void toast(String msg);

    void inviteUserNotExist(String errMsg);

    void inviteSuccess(String msg);

    void inviteFail(String s, Throwable throwable);

    void updateFamilyNameSuccess();

    void updateFamilyMemberNameSuccess();

    void updateFamilyNameFail(String familyName, Throwable throwable);

    void updateFamilyMemberNameFail(String familyName, Throwable throwable);

    void showLoading();

    void dismissLoading();

    void quitFamilySuccess();

    void quitFamilyFail(String msg, Throwable throwable);
}
