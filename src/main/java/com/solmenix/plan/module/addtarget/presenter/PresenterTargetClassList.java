/*
 * Loads two lists for a target-category screen and hands the results to a view held only through a
 * weak reference: the categories of a theme id, and the recommended targets under that theme. Each
 * public load method first checks the view and the network, then shows the refresh indicator. It
 * then enqueues a Retrofit call built from the logged-in account and the baby being managed. Both
 * callbacks post their work to a main-looper Handler and re-check that the view is still attached.
 * If it is, they dismiss the indicator and route the outcome to a success, message-error,
 * uncached-code or network-error view method. detachView drops the view, so callbacks that arrive
 * later deliver nothing.
 */
package com.solmenix.plan.module.addtarget.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.addtarget.bean.TargetClassDto;
import com.solmenix.plan.module.addtarget.view.IViewTargetClass;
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

public class PresenterTargetClassList {
    /**
     * Weak, so a pending request does not keep the view alive; detachView sets it to null, which
     * makes isViewAttached false from then on.
     */
    protected WeakReference<IViewTargetClass> mView;
    /**
     * Bound to the main looper so that view updates from Retrofit callbacks run on the main
     * thread, whatever thread delivers them.
     */
    private Handler handler;

    /**
     * Static and built when the class is first loaded, so every presenter instance shares one
     * Retrofit and one RequestService.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();

    public static RequestService requestService = retrofit.create(RequestService.class);

    public PresenterTargetClassList(IViewTargetClass v) {
        mView = new WeakReference<IViewTargetClass>(v);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * True only while the presenter has not been detached and the view has not been garbage
     * collected. Callers check it before touching the view because a callback can arrive after the
     * view is gone.
     */
    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    /**
     * Returns null both after detachView and after the referent has been collected; the log line
     * runs only in the detached case.
     */
    public IViewTargetClass getView() {
        if (mView != null) {
            return mView.get();
        }
        GLog.log("计划分类View被回收走了");
        return null;
    }


    /**
     * Requests the categories of theme flagThemeId; the result arrives later through view
     * callbacks, not as a return value.
     */
    public void getTargetClass(int flagThemeId){
        if (!isViewAttached()) {
            return;
        }
        // With no network, it reports the error and stops the refresh indicator without sending
        // any request.
        if(!NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissListRefresh();
            return;
        }
        getView().hideNetErr();
        getView().showListRefresh();
        // Requires a logged-in account and a managing baby, because their tokens and the ping code
        // go into the request; if either is null, the call throws here before anything is
        // enqueued.
        AccountDto ada=VerifyCache.getLoginAccount();
        BabyDto bdto= PluginApplication.managingBabyDto;
        requestService.getFlagTheme(flagThemeId,bdto.getBabyToken(),ada.getUserToken(),ada.getPingCode())
                .enqueue(new Callback<MyResp<java.util.List<TargetClassDto>>>() {
                    @Override
                    public void onResponse(Call<MyResp<java.util.List<TargetClassDto>>> call, final Response<MyResp<java.util.List<TargetClassDto>>> response) {
                        //转到主线程处理
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Everything from reading the body onward sits inside the try,
                                    // so any exception here, including one thrown by a view
                                    // method, ends in getTargetClassFail with that exception.
                                    MyResp<java.util.List<TargetClassDto>> resp = response.body();

                                    // There are three outcomes: success delivers the list, an
                                    // error code with a message goes to the fail callback with no
                                    // exception, and any other code is left to onUnCacheReqHandle.
                                    if (RespTool.isMyRespCodeSuccess(resp)) {
                                        GLog.log("目标分类列表获取成功");
                                        // Checked again after the hop to the main thread, since
                                        // the view may have been detached while the request was in
                                        // flight.
                                        if(isViewAttached()){
                                            java.util.List<TargetClassDto> listTc = resp.getData();
                                            getView().dismissListRefresh();
                                            getView().getTargetClassSuccess(listTc);
                                        }
                                    } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                        GLog.logD(resp.getResultMessage());
                                        if(isViewAttached()){
                                            getView().dismissListRefresh();
                                            getView().getTargetClassFail(resp.getResultMessage(), null);
                                        }
                                    } else {
                                        //未知异常 将未缓存的异常交给View处理
                                        if(isViewAttached()){
                                            getView().dismissListRefresh();
                                            getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                        }
                                    }
                                } catch (Exception e) {
                                    GLog.logE(e);
                                    if(isViewAttached()){
                                        getView().dismissListRefresh();
                                        getView().getTargetClassFail("获取计划分类列表失败：", e);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<MyResp<java.util.List<TargetClassDto>>> call, final Throwable t) {
                        //转到主线程处理
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Transport failures are logged even when the view is already
                                // gone.
                                GLog.logE(t);
                                if (isViewAttached()) {
                                    getView().dismissListRefresh();
                                    //网络连接相关的异常按网络问题提示给用户
                                    if (t instanceof UnknownHostException) {
                                        getView().onNetErr();
                                    } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                        getView().onNetBad();
                                    } else if (t instanceof ConnectException) {
                                        getView().onNetErr();
                                    } else {
                                        getView().getTargetClassFail("未知异常", t);
                                    }
                                }
                            }
                        });
                    }
                });
    }


    /**
     * Same flow as getTargetClass, but against the flag-list endpoint, returning TargetDto items
     * to the matching view callbacks; a change to one method usually belongs in both.
     */
    public void getTargetClassTargetList(int flagThemeId){
        if (!isViewAttached()) {
            return;
        }
        if(!NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissListRefresh();
            return;
        }
        getView().hideNetErr();
        getView().showListRefresh();
        AccountDto ada=VerifyCache.getLoginAccount();
        BabyDto bdto= PluginApplication.managingBabyDto;
        requestService.getFlagThemeFlagList(flagThemeId,bdto.getBabyToken(),ada.getUserToken(),ada.getPingCode())
                .enqueue(new Callback<MyResp<java.util.List<com.solmenix.plan.module.plan.bean.TargetDto>>>() {
                    @Override
                    public void onResponse(Call<MyResp<java.util.List<com.solmenix.plan.module.plan.bean.TargetDto>>> call, final Response<MyResp<java.util.List<com.solmenix.plan.module.plan.bean.TargetDto>>> response) {
                        //转到主线程处理
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    MyResp<java.util.List<com.solmenix.plan.module.plan.bean.TargetDto>> resp = response.body();

                                    // Same three-way split as the category request, feeding the
                                    // target-list callbacks.
                                    if (RespTool.isMyRespCodeSuccess(resp)) {
                                        GLog.log("计划推荐列表获取成功");
                                        if(isViewAttached()){
                                            java.util.List<com.solmenix.plan.module.plan.bean.TargetDto> listTc = resp.getData();
                                            getView().dismissListRefresh();
                                            getView().getTargetClassTargetListSuccess(listTc);
                                        }
                                    } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                        GLog.logD(resp.getResultMessage());
                                        if(isViewAttached()){
                                            getView().dismissListRefresh();
                                            getView().getTargetClassTargetListFail(resp.getResultMessage(), null);
                                        }
                                    } else {
                                        //未知异常 将未缓存的异常交给View处理
                                        if(isViewAttached()){
                                            getView().dismissListRefresh();
                                            getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                        }
                                    }
                                } catch (Exception e) {
                                    GLog.logE(e);
                                    if(isViewAttached()){
                                        getView().dismissListRefresh();
                                        getView().getTargetClassTargetListFail("获取计划推荐列表失败：", e);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<MyResp<java.util.List<com.solmenix.plan.module.plan.bean.TargetDto>>> call, final Throwable t) {
                        //转到主线程处理
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                GLog.logE(t);
                                // Same mapping of network exceptions to view states as in
                                // getTargetClass.
                                if (isViewAttached()) {
                                    getView().dismissListRefresh();
                                    //网络连接相关的异常按网络问题提示给用户
                                    if (t instanceof UnknownHostException) {
                                        getView().onNetErr();
                                    } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                        getView().onNetBad();
                                    } else if (t instanceof ConnectException) {
                                        getView().onNetErr();
                                    } else {
                                        getView().getTargetClassTargetListFail("未知异常", t);
                                    }
                                }
                            }
                        });
                    }
                });
    }


    /**
     * Call this when the view is destroyed: clearing and nulling the reference stops callbacks
     * still queued on the handler from reaching the view. A second call does nothing, because of
     * the null check.
     */
    public void detachView() {
        if (this.mView != null) {
            mView.clear();
            mView = null;
        }
    }


}
