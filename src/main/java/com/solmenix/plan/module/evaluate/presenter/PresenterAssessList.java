/*
 * Presenter for the assessment screens: it issues four Retrofit requests (test list, question
 * list, answer submission, result fetch) and reports their outcomes to an IViewAssessList held
 * through a WeakReference. Each public method runs the same steps: return if no view is attached,
 * report onNetErr if the network is down, show a progress indicator, and read the login account
 * from VerifyCache and the current baby from PluginApplication.managingBabyDto. It then enqueues
 * the request. Every callback reposts its work to a main-looper Handler and rechecks
 * isViewAttached before touching the view. After detachView, results that arrive later are only
 * logged.
 */
package com.solmenix.plan.module.evaluate.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.evaluate.bean.AssessDto;
import com.solmenix.plan.module.evaluate.bean.QuestionDto;
import com.solmenix.plan.module.evaluate.bean.ResultDto;
import com.solmenix.plan.module.evaluate.view.IViewAssessList;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.NetUtil;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 评测列表
 */
public class PresenterAssessList {
    /**
     * 获取 retrofit
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    /**
     * 获取服务接口
     */
    public static RequestService requestSerive = retrofit.create(RequestService.class);
    /**
     * 弱引用view interface
     */
    protected WeakReference<IViewAssessList> mView;

    /**
     * Bound to the main looper, so runnables posted from Retrofit callbacks run on the UI thread
     * whichever thread built the presenter.
     */
    private Handler handler;

    public PresenterAssessList(IViewAssessList iViewAssessList) {
        // The weak reference lets the view be garbage collected while a request is in flight;
        // getView then returns null.
        mView = new WeakReference<>(iViewAssessList);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * True only while detachView has not run and the referenced view has not been collected.
     */
    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    /**
     * Returns null after detachView or once the view is collected; the request methods call
     * isViewAttached before relying on it.
     */
    public IViewAssessList getView() {
        return mView != null ? mView.get() : null;
    }

    /**
     * 获取评测列表 api
     */
    public void getAssessList() {
        // With no view there is nowhere to report, so no request is sent.
        if (!isViewAttached()) {
            return;
        }
        // Offline short-circuit: shows the network error state and stops the refresh indicator
        // without making a request.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {
            getView().onNetErr();
            getView().dismissListRefresh();
            return;
        }
        // A previous network-error state is cleared before the refresh indicator starts; every
        // branch of both callbacks dismisses that indicator again.
        getView().hideNetErr();
        getView().showListRefresh();
        // Tokens are read at call time, so switching account or managed baby affects only requests
        // made afterwards.
        AccountDto accountDto = VerifyCache.getLoginAccount();
        BabyDto curBabyDto = PluginApplication.managingBabyDto;
        // The call is asynchronous: the method returns at once and the outcome arrives through
        // onResponse or onFailure below.
        requestSerive.getAssessList(accountDto.getUserToken(),
                curBabyDto.getBabyToken(), accountDto.getPingCode()).enqueue(new Callback<MyResp<List<AssessDto>>>() {

            @Override
            public void onResponse(Call<MyResp<List<AssessDto>>> call, final Response<MyResp<List<AssessDto>>> response) {
                // Reposted to the main-thread handler so view updates happen on the UI thread
                // whichever thread Retrofit delivers on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If reading the body or the code below throws, the catch dismisses
                            // the refresh indicator and reports a list failure with the exception.
                            MyResp<List<AssessDto>> myResp = response.body();
                            // Three outcomes. A success code delivers the data list. An error code
                            // with a message goes to getAssessListFail. Any other response passes
                            // its code and message to onUnCacheReqHandle.
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                List<AssessDto> dataList = myResp.getData();
                                // Rechecked here because the screen may have been detached or
                                // collected while the request was running.
                                if (isViewAttached()) {
                                    getView().dismissListRefresh();
                                    getView().getAssessListSuccess(dataList);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                // The server message is logged even when no view is left to show
                                // it.
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissListRefresh();
                                    getView().getAssessListFail(myResp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().dismissListRefresh();
                                    getView().onUnCacheReqHandle(myResp.getResultCode(), myResp.getResultMessage());
                                }
                            }

                        } catch (Exception e) {
                            // Parsing or view exceptions surface as a list failure, with the
                            // exception passed to the view.
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissListRefresh();
                                getView().getAssessListFail("获取评测列表失败：", e);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<MyResp<List<AssessDto>>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The throwable is logged whether or not a view is still attached.
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissListRefresh();
                            // Failures are mapped to view states. An unknown host or a refused
                            // connection shows the network-error view. Either timeout type shows
                            // the poor-network view. Any other throwable is reported as a list
                            // failure. For example, a SocketTimeoutException from a slow server
                            // leads to onNetBad.
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().getAssessListFail("未知异常", t);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 获取评测问题列表 api
     */
    public void getAssessQuestionList(String assessTestId) {
        // Same steps as getAssessList, except progress uses showLoading and dismissLoading instead
        // of the list refresh indicator, and outcomes go to the question-list callbacks.
        if (!isViewAttached()) {
            return;
        }
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {
            getView().onNetErr();
            getView().dismissLoading();
            return;
        }
        getView().hideNetErr();
        getView().showLoading();
        AccountDto accountDto = VerifyCache.getLoginAccount();
        BabyDto curBabyDto = PluginApplication.managingBabyDto;
        // assessTestId chooses which test's questions are fetched; it is sent with the user token,
        // baby token and ping code.
        requestSerive.getQuestionList(assessTestId, accountDto.getUserToken(),
                curBabyDto.getBabyToken(), accountDto.getPingCode()).enqueue(new Callback<MyResp<List<QuestionDto>>>() {

            @Override
            public void onResponse(Call<MyResp<List<QuestionDto>>> call, final Response<MyResp<List<QuestionDto>>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<List<QuestionDto>> myResp = response.body();
                            // Same three-way split as the list request; success passes the
                            // question list unchanged to getQuestionListSuccess.
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                List<QuestionDto> dataList = myResp.getData();
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().getQuestionListSuccess(dataList);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().getQuestionListFail(myResp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(myResp.getResultCode(), myResp.getResultMessage());
                                }
                            }

                        } catch (Exception e) {
                            // Any exception while handling the response is shown as a
                            // question-list failure, after the loading indicator is dismissed.
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().getQuestionListFail("获取评测问题列表失败：", e);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<MyResp<List<QuestionDto>>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // The failure mapping is the same as for the list request; only the
                            // fallback callback differs.
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().getQuestionListFail("未知异常", t);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 提交答案 api
     */
    public void postAnswer(String topicId, String topicSeq, String answer) {
        // Same steps and loading indicator as getAssessQuestionList; outcomes go to the
        // postQuestion callbacks.
        if (!isViewAttached()) {
            return;
        }
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {
            getView().onNetErr();
            getView().dismissLoading();
            return;
        }
        getView().hideNetErr();
        getView().showLoading();
        AccountDto accountDto = VerifyCache.getLoginAccount();
        BabyDto curBabyDto = PluginApplication.managingBabyDto;
        // Submits one answer, identified by topic id and topic sequence. The server replies with a
        // single ResultDto.
        requestSerive.postAnswer(topicId, topicSeq, answer, accountDto.getUserToken(),
                curBabyDto.getBabyToken(), accountDto.getPingCode()).enqueue(new Callback<MyResp<ResultDto>>() {

            @Override
            public void onResponse(Call<MyResp<ResultDto>> call, final Response<MyResp<ResultDto>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<ResultDto> myResp = response.body();
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                ResultDto dataList = myResp.getData();
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    // The ResultDto from the reply is handed to the view
                                    // unchanged.
                                    getView().postQuestionSuccess(dataList);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().postQuestionFail(myResp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(myResp.getResultCode(), myResp.getResultMessage());
                                }
                            }

                        } catch (Exception e) {
                            // Any exception while handling the reply is reported through
                            // postQuestionFail with the exception attached.
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().postQuestionFail("提交答案失败：", e);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<MyResp<ResultDto>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // Network failures map to the same view states as the other requests;
                            // anything unrecognised becomes postQuestionFail.
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().postQuestionFail("未知异常", t);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 获取评测结果 api
     *
     * @param assessTestId    评测ID
     * @param assessTestTitle 评测标题
     */
    public void getAssessAnswer(final String assessTestId, final String assessTestTitle) {
        // Same steps and loading indicator as the other requests; fetches the stored result of one
        // test.
        if (!isViewAttached()) {
            return;
        }
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {
            getView().onNetErr();
            getView().dismissLoading();
            return;
        }
        getView().hideNetErr();
        getView().showLoading();
        AccountDto accountDto = VerifyCache.getLoginAccount();
        BabyDto curBabyDto = PluginApplication.managingBabyDto;
        // Only assessTestId is sent to the server; assessTestTitle stays local and is used only in
        // the success callback.
        requestSerive.getAssessAnswer(assessTestId, accountDto.getUserToken(),
                curBabyDto.getBabyToken(), accountDto.getPingCode()).enqueue(new Callback<MyResp<ResultDto>>() {

            @Override
            public void onResponse(Call<MyResp<ResultDto>> call, final Response<MyResp<ResultDto>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<ResultDto> myResp = response.body();
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                ResultDto dataList = myResp.getData();
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    // The id and title are final parameters so the callback can
                                    // pass them back with the result.
                                    getView().getAssessResultSuccess(dataList, assessTestId, assessTestTitle);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    // A server error with a message reaches the view with a null
                                    // exception, which distinguishes it from the catch branch
                                    // below.
                                    getView().getAssessResultFail(myResp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(myResp.getResultCode(), myResp.getResultMessage());
                                }
                            }

                        } catch (Exception e) {
                            // Exceptions while handling the result are reported through
                            // getAssessResultFail with the exception attached.
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().getAssessResultFail("获取评测结果失败：", e);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<MyResp<ResultDto>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // Uses the same failure mapping as the other three requests, falling
                            // back to getAssessResultFail.
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().getAssessResultFail("未知异常", t);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 销毁 presenter
     */
    public void detachView() {
        // After clearing, isViewAttached returns false, so callbacks still pending only log and
        // skip the view. A second call does nothing because of the null check.
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

}
