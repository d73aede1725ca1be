/*
 * Loads weekly growth tag statistics, and the detail of a single tag, for a date and reports them
 * to a weakly held view. Both methods check attachment and connectivity, show loading, and send an
 * asynchronous request carrying the login account's tokens and the managed baby's token. The
 * outcome is posted to the main thread, where the view is rechecked. The result is then sorted
 * into success, server error with message, other server code, or transport failure, and loading is
 * dismissed in every branch that reaches the view. detachView ends delivery to the view.
 */
package com.solmenix.plan.module.growup.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.growup.bean.SummaryWeekTagDto;
import com.solmenix.plan.module.growup.view.IViewGrowupTag;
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
 *     成长Tag 统计列表 presenter
 *
 */
public class PresenterGrowupTag {

    /**
     * Handler on the main looper that all four request callbacks post to.
     */
    private Handler handler;
    public PresenterGrowupTag(IViewGrowupTag tag) {
        mView = new WeakReference<>(tag);
        handler = new Handler(Looper.getMainLooper());// 用于主线程回调数据时临时用的handler对象
    }

    /**
     * Null once detachView has run; otherwise its referent may be collected at any moment.
     */
    protected WeakReference<IViewGrowupTag> mView;

    /**
     * Static, so one Retrofit instance and one service proxy serve all instances of this class.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestSerive = retrofit.create(RequestService.class);


    /**
     * Rechecked inside each callback, since the view can be detached or collected while a request
     * is pending.
     */
    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    /**
     * Returns null after detachView (with a log line) or when the referent was collected
     * (silently).
     */
    public IViewGrowupTag getView() {
        if (mView != null) {
            return mView.get();
        }
        GLog.log("成长Tag列表页View被回收走了");
        return null;
    }


    /**
     * Requests the weekly tag list for searchDate. Unlike getGrowupWeekTagDetail it needs no tag
     * name, and the success callback receives only the list.
     */
    public void getGrowupWeekTag(long searchDate) {

        if (!isViewAttached()) {
            return;
        }

        // Without a network no request is made; the view is told onNetErr and any loading
        // indicator is dismissed.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissLoading();
            return ;
        }
        getView().hideNetErr();
        getView().showLoading();

        // Both values are dereferenced below outside any try, so the login account and managed
        // baby must already be set.
        AccountDto loginAccount = VerifyCache.getLoginAccount();
        BabyDto babyDto = PluginApplication.managingBabyDto;

        // Argument order is date, baby token, user token, pingCode.
        Call<MyResp<List<SummaryWeekTagDto>>> call = requestSerive.getWeekGrowUpTagList(searchDate, babyDto.getBabyToken(), loginAccount.getUserToken(), loginAccount.getPingCode());
        call.enqueue(new Callback<MyResp<List<SummaryWeekTagDto>>>() {
            @Override
            public void onResponse(Call<MyResp<List<SummaryWeekTagDto>>> call, final Response<MyResp<List<SummaryWeekTagDto>>> response) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Read inside the try so that any exception from reading the body or
                            // calling the view falls to the catch below.
                            MyResp<List<SummaryWeekTagDto>> myRespResult = response.body();
                            if (RespTool.isMyRespCodeSuccess(myRespResult)) {//返回结果成功
                                GLog.log("获取日成长计划数据成功");
                                if (isViewAttached()) {
                                    getView().getSummaryWeekTagSuccess(myRespResult.getData());
                                    getView().dismissLoading();
                                }
                            } else {
                                // An error result with a message goes to getSummaryWeekTagFail
                                // with a null throwable, and any other result code is passed raw
                                // to onUnCacheReqHandle.
                                if (RespTool.isMyRespCodeErrorWithMsg(myRespResult)) {
                                    GLog.logD(myRespResult.getResultMessage());
                                    if (isViewAttached()) {
                                        getView().getSummaryWeekTagFail(myRespResult.getResultMessage(), null);
                                        getView().dismissLoading();
                                    }
                                } else {
                                    if (isViewAttached()) {
                                        getView().onUnCacheReqHandle(myRespResult.getResultCode(),myRespResult.getResultMessage());
                                        getView().dismissLoading();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Unexpected exceptions are logged and reported with a fixed prefix
                            // and the exception itself.
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().getSummaryWeekTagFail("获取周成长Tag列表失败：", e);
                                getView().dismissLoading();
                            }
                        }

                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<SummaryWeekTagDto>>> call, final Throwable t) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        // dismissLoading runs before the type check. UnknownHostException and
                        // ConnectException map to onNetErr, TimeoutException and
                        // SocketTimeoutException to onNetBad, and everything else to
                        // getSummaryWeekTagFail.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {//无网络
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {//网络超时
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {//连不上
                                getView().onNetErr();
                            } else {//其它未知异常
                                getView().getSummaryWeekTagFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Requests one tag's weekly detail. tagName is sent as given, and the result is a single
     * SummaryWeekTagDto rather than a list.
     */
    public void getGrowupWeekTagDetail(long searchDate, String tagName) {

        if (!isViewAttached()) {
            return;
        }

        if (!NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissLoading();
            return ;
        }
        getView().hideNetErr();
        getView().showLoading();

        AccountDto loginAccount = VerifyCache.getLoginAccount();
        BabyDto babyDto = PluginApplication.managingBabyDto;

        // Here tagName comes second, right after searchDate, followed by the baby token, user
        // token and pingCode.
        Call<MyResp<SummaryWeekTagDto>> call = requestSerive.getWeekTagDetail(searchDate, tagName, babyDto.getBabyToken(),loginAccount.getUserToken(), loginAccount.getPingCode());
        call.enqueue(new Callback<MyResp<SummaryWeekTagDto>>() {
            @Override
            public void onResponse(Call<MyResp<SummaryWeekTagDto>> call, final Response<MyResp<SummaryWeekTagDto>> response) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<SummaryWeekTagDto> myRespResult = response.body();
                            if (RespTool.isMyRespCodeSuccess(myRespResult)) {//返回结果成功
                                GLog.log("获取周成长标签详情数据成功");
                                if (isViewAttached()) {
                                    // Results of this request go to the detail-specific callbacks,
                                    // never to the list ones.
                                    getView().getSummaryWeekTagDetailSuccess(myRespResult.getData());
                                    getView().dismissLoading();
                                }
                            } else {
                                if (RespTool.isMyRespCodeErrorWithMsg(myRespResult)) {
                                    GLog.logD(myRespResult.getResultMessage());
                                    if (isViewAttached()) {
                                        getView().getSummaryWeekTagDetailFail(myRespResult.getResultMessage(), null);
                                        getView().dismissLoading();
                                    }
                                } else {
                                    if (isViewAttached()) {
                                        getView().onUnCacheReqHandle(myRespResult.getResultCode(),myRespResult.getResultMessage());
                                        getView().dismissLoading();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // The same catch-all as the list request, reported through
                            // getSummaryWeekTagDetailFail.
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().getSummaryWeekTagDetailFail("获取周成长Tag详情失败：", e);
                                getView().dismissLoading();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<SummaryWeekTagDto>> call, final Throwable t) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        // Failure classification matches the list request, with the unknown case
                        // going to getSummaryWeekTagDetailFail.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {//无网络
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {//网络超时
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {//连不上
                                getView().onNetErr();
                            } else {//其它未知异常
                                getView().getSummaryWeekTagDetailFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * After this, isViewAttached returns false, so callbacks still pending for either request skip
     * the view. A second call finds mView null and does nothing.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }


}
