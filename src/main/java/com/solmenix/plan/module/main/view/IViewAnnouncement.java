/*
 * Callback contract for an announcement screen: loading indicator on and off, success with the
 * fetched list, failure cases, toasts and a Context for the caller.
 */
package com.solmenix.plan.module.main.view;

import android.content.Context;

import com.solmenix.plan.module.main.bean.AnnouncementDto;

import java.util.List;

public interface IViewAnnouncement {

    void showLoading();

    void dismissLoading();

    void getAnnouncementSuccess(List<AnnouncementDto> announcementDtos);

    void getAnnouncementFail(String errmsg, Throwable e);

    void onUnCacheReqHandle(String errmsg, String code);

    void toast(String msg);

    Context getViewContext();
}
