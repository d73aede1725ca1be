/*
 * Presenter for the medal list screen: it fetches the medal classes, and the medals of one class,
 * over HTTP and reports the results to a view held by weak reference. Each fetch method first
 * checks that the view is attached and that the network is up. It then shows a progress indicator
 * and enqueues an asynchronous call built from the login account's user token and the managed
 * baby's token. Responses and failures are reposted to the main looper, where the indicator is
 * dismissed and the outcome is routed by response code or exception type. detachView drops the
 * view reference, so later callbacks find no attached view.
 */
package com.solmenix.plan.module.achievement.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.achievement.bean.MedalClassDto;
import com.solmenix.plan.module.achievement.bean.MedalDto;
import com.solmenix.plan.module.achievement.view.IViewMedalList;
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

public class PresenterMedalList {
    /**
     * Held weakly so a pending request does not keep the screen alive; get() returns null once the
     * view is collected, and isViewAttached checks for that.
     */
    protected WeakReference<IViewMedalList> mView;
    /**
     * Static, so one Retrofit instance and one service proxy are created when the class loads and
     * are shared by every instance of this presenter.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestSerive = retrofit.create(RequestService.class);
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread delivers
     * the network callback.
     */
    private Handler handler;

    public PresenterMedalList(IViewMedalList mView) {
        this.mView = new WeakReference<IViewMedalList>(mView);
        handler = new Handler(Looper.getMainLooper());
    }
    /**
     * True only while the field is set and its referent has not been collected or cleared; false
     * after detachView.
     */
    public boolean isViewAttached() {
        return this.mView != null && this.mView.get() != null;
    }
    /**
     * Returns null after detachView, with a log line, and also, without logging, when the referent
     * has been garbage collected.
     */
    public IViewMedalList getView(){
        if(mView != null){
            return this.mView.get();
        }else{
            GLog.log("成就列表页View被回收走了");
            return null;
        }
    }

    /**
     * Loads the medal class list. With no view it returns silently. With no network it shows the
     * network error, stops the refresh indicator and sends no request. Otherwise it hides any
     * earlier network error, starts the list refresh indicator and enqueues the request, after
     * which either onResponse or onFailure runs.
     */
    public void getMedalData(){
        if(!isViewAttached()) return;
        if(NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().hideNetErr();
        }else{
            getView().onNetErr();
            getView().dismissListRefresh();
            return;
        }
        getView().showListRefresh();
        // Tokens are read at call time, so the request uses whichever account and baby are current
        // when getMedalData runs.
        AccountDto loginAccount = VerifyCache.getLoginAccount();
        BabyDto managingBaby = PluginApplication.managingBabyDto;
        Call<MyResp<List<MedalClassDto>>> respCall = requestSerive.getMedalList(loginAccount.getUserToken(), managingBaby.getBabyToken());
        respCall.enqueue(new Callback<MyResp<List<MedalClassDto>>>() {
            @Override
            public void onResponse(Call<MyResp<List<MedalClassDto>>> call, final Response<MyResp<List<MedalClassDto>>> response) {
                // Hop to the main thread before touching the view.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final MyResp<List<MedalClassDto>> resp = response.body();
                            // Dismissed before branching, so the indicator stops on every response
                            // outcome, including both error branches.
                            getView().dismissListRefresh();
                            // Three-way split: success delivers the class list, an error code that
                            // carries a message goes to getMedalFail with no exception, and any
                            // other code is passed raw, with its message, to onUnCacheReqHandle.
                            if (RespTool.isMyRespCodeSuccess(resp)) {
                                GLog.log("获取日成就数据成功");
                                if (isViewAttached()) getView().getMedalSuccess(resp.getData());
                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {//已明确知道的错误
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()) getView().getMedalFail(resp.getResultMessage(), null);
                            } else {//未知的错误
                                if (isViewAttached()) getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                            }
                        } catch (Exception e) {//发现特殊异常
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissListRefresh();
                                getView().getMedalFail("获取成就记录失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<MedalClassDto>>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissListRefresh();
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {//其他未知异常
                                getView().getMedalFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as getMedalData, but for the medals of the class given by medalClassId. It uses
     * showLoading and dismissLoading instead of the list refresh indicator and reports through
     * getMedalDetailSuccess and getMedalDetailFail.
     */
    public void getMedalDetailList(String medalClassId){
        if(!isViewAttached()) return;
        if(NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().hideNetErr();
        }else{
            getView().onNetErr();
            getView().dismissLoading();
            return;
        }
        getView().showLoading();
        AccountDto loginAccount = VerifyCache.getLoginAccount();
        BabyDto managingBaby = PluginApplication.managingBabyDto;
        Call<MyResp<List<MedalDto>>> respCall = requestSerive.getMedalDetailList(medalClassId, loginAccount.getUserToken(), managingBaby.getBabyToken());
        respCall.enqueue(new Callback<MyResp<List<MedalDto>>>() {
            @Override
            public void onResponse(Call<MyResp<List<MedalDto>>> call, final Response<MyResp<List<MedalDto>>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final MyResp<List<MedalDto>> resp = response.body();
                            // Dismissed first so every response outcome hides the loading
                            // indicator.
                            getView().dismissLoading();
                            // Success passes the medal list on; an error with a message reports it
                            // without an exception; any other code goes to onUnCacheReqHandle.
                            if (RespTool.isMyRespCodeSuccess(resp)) {
                                GLog.log("获取日成就详情数据成功");
                                if (isViewAttached()) getView().getMedalDetailSuccess(resp.getData());
                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {//已明确知道的错误
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()) getView().getMedalDetailFail(resp.getResultMessage(), null);
                            } else {//未知的错误
                                if (isViewAttached()) getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                            }
                        } catch (Exception e) {//发现特殊异常
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().getMedalDetailFail("获取成就详情失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<MedalDto>>> call, final Throwable t) {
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
                            } else {//其他未知异常
                                getView().getMedalDetailFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Clears and nulls the reference; afterwards isViewAttached returns false, new fetches return
     * immediately and guarded view updates in pending callbacks are skipped.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }
}
