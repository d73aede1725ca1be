/*
 * Callbacks for the circle home screen, which loads three things separately: ads, news channels
 * and a paged recommended-news list. Each load has its own success callback and its own failure
 * callback taking a status string and throwable. The remaining methods match the channel detail
 * view: refresh and loading indicators, network-error states, toasts, a context and
 * uncached-request handling.
 */
package com.solmenix.plan.module.circle.view;

import android.content.Context;

import com.solmenix.plan.module.circle.bean.AdDto;
import com.solmenix.plan.module.circle.bean.ChannelDto;
import com.solmenix.plan.module.circle.bean.NewsDto;

import java.util.List;

public interface IViewCircleHomeList {

    void getAdListSuccess(List<AdDto> adVos);
    void getAdListFail(String stat, Throwable t);

    void getNewsClassListSuccess(List<ChannelDto> channelDtoList);
    void getNewsClassListFail(String stat, Throwable t);

    void getRecNewsListSuccess(List<NewsDto> newsDtoList, int page);
    void getRecNewsListFail(String stat, Throwable t);

    void showListRefresh();
    void dismissListRefresh();

    void showLoading();
    void dismissLoading();

    void onNetErr();
    void showNetErr();
    void hideNetErr();
    void onNetBad();
    void toast(String msg);
    Context getViewContext();
    void onUnCacheReqHandle(String url, String body);

}
