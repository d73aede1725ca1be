/*
 * Sends a use-guide report to the server and passes the outcome to a view held through a weak
 * reference. guideReport first checks that the view is attached and the network is up. It then
 * shows loading, builds the request from the logged-in account and the managed baby's token, and
 * enqueues it. Both Retrofit callbacks post their work to a main-thread handler, check attachment
 * again, dismiss loading and call an outcome method. detachView clears the reference so that later
 * results are dropped.
 */
package com.solmenix.plan.module.guide.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.guide.view.IViewUseGuide;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.NetUtil;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PresenterUseGuide {

    /**
     * Bound to the main looper, so view updates run on the UI thread whatever thread delivers the
     * callback.
     */
    private Handler handler;
    /**
     * Weak, so the presenter does not keep a finished screen alive; set to null by detachView.
     */
    protected WeakReference<IViewUseGuide> mView;
    /**
     * Static, so it is created once when the class loads and shared by every presenter instance.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestSerive = retrofit.create(RequestService.class);

    public PresenterUseGuide(IViewUseGuide mView) {
        this.mView = new WeakReference<>(mView);
        this.handler = new Handler(Looper.getMainLooper());
    }

    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    /**
     * Returns null both after detachView and after the view has been collected. The log line runs
     * only in the first case.
     */
    public IViewUseGuide getView() {
        if (mView != null) {
            return mView.get();
        } else {
            GLog.log("引导反馈页View被回收走了");
        }
        return null;
    }

    public void guideReport(final int type) {
        if(!isViewAttached()){
            return;
        }
        // When offline, this reports the error, dismisses loading and sends nothing.
        if(!NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissLoading();
            return;
        }else{
            getView().hideNetErr();
        }
        getView().showLoading();
        // Both the login account and managingBabyDto must be set; if either is null, the call
        // below throws before any request is sent.
        AccountDto logedAccount = VerifyCache.getLoginAccount();
        BabyDto logedBabyDto = PluginApplication.managingBabyDto;
        Call<MyResp<String>> call = requestSerive.useGuideReport(type, logedBabyDto.getBabyToken(),
                logedAccount.getUserToken(), logedAccount.getPingCode());
        call.enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(final Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // body() is null for an unsuccessful HTTP status. Any exception from
                            // the checks below, including one caused by a null body, becomes
                            // useGuideReportFail through the catch.
                            MyResp<String> myResp = response.body();
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                if (isViewAttached()) {
                                    getView().useGuideReportSuccess(type);
                                    getView().dismissLoading();
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().useGuideReportFail(myResp.getResultMessage(), null);
                                    getView().dismissLoading();
                                }
                            } else {
                                //未自己处理，返回参数错误码
                                if (isViewAttached()) {
                                    getView().onUnCacheReqHandle(myResp.getResultCode(),
                                            myResp.getResultMessage());
                                    getView().dismissLoading();
                                }
                            }
                        } catch (Exception e) {
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().useGuideReportFail("引导接口访问失败：", e);
                                getView().dismissLoading();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<String>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().useGuideReportFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * After this, isViewAttached is false and getView returns null, so callbacks still pending
     * change nothing.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }
}
