/*
 * Callbacks a family-member-list screen implements so the code fetching members can hand over the
 * list or a failure, drive the loading, refresh and network-error indicators, and obtain a
 * Context.
 */
package com.solmenix.plan.module.myfamily.view;

import android.content.Context;

import com.solmenix.plan.module.myfamily.bean.FamilyMemberDto;

import java.util.List;

public interface IViewFamilyMemberList {
    void getFamilyMemberFail(String errMsg, Throwable t);

    void getFamilyMemberListSuccess(List<FamilyMemberDto> members);

    void toast(String msg);

    void onNetBad();

    void onNetErr();

    void onUnCacheReqHandle(String funcTag, String msg);

    Context getViewContext();

    void hideNetErr();

    void showNetErr();

    void dismissListRefresh();

    void showLoading();

    void dismissLoading();

    void showListRefresh();
}
