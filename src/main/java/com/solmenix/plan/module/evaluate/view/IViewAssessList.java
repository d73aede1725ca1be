/*
 * Callbacks a screen implements so request results can be reported back to it. Each request has a
 * success callback with its data and a failure callback with an error code and throwable. Around
 * these sit list-refresh, loading and network-error indicators, a toast, and access to the view's
 * Context.
 */
package com.solmenix.plan.module.evaluate.view;

import android.content.Context;

import com.solmenix.plan.module.evaluate.bean.AssessDto;
import com.solmenix.plan.module.evaluate.bean.QuestionDto;
import com.solmenix.plan.module.evaluate.bean.ResultDto;

import java.util.List;

public interface IViewAssessList {
    void showListRefresh();
    void dismissListRefresh();

    void onNetBad();
    void onNetErr();
    void showNetErr();
    void hideNetErr();

    void getAssessListSuccess(List<AssessDto> list);
    void getAssessListFail(String errCode, Throwable t);

    void getQuestionListSuccess(List<QuestionDto> list);
    void getQuestionListFail(String errCode, Throwable t);

    void postQuestionSuccess(ResultDto dto);
    void postQuestionFail(String errCode, Throwable t);

    /**
     * Besides the result object, success also passes a separate title and description string.
     */
    void getAssessResultSuccess(ResultDto dto, String title, String desc);
    void getAssessResultFail(String errCode, Throwable t);

    void onUnCacheReqHandle(String reqUrl, String params);
    Context getViewContext();

    void showLoading();
    void dismissLoading();

    void toast(String msg);
}
