/*
 * Sends an account-close request for the logged-in user and the currently managed baby, then
 * reports the outcome to a weakly held view. accountClose shows loading and enqueues the call
 * asynchronously through a shared static Retrofit service. Each callback posts its work to a
 * main-looper Handler, so view methods run on the UI thread. A success code clears the login cache
 * through VerifyCache.logout before notifying the view; an error-with-message code and any other
 * code go to different view methods, and transport failures are turned into user-facing messages
 * by exception type. Every view call is guarded by isViewAttached, so after detachView in-flight
 * callbacks no longer reach the view.
 */
package com.solmenix.plan.module.accountclose.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.accountclose.view.IViewAccountClose;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.util.GLog;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PresenterAccountClose {

    //region 属性字段
    protected WeakReference<IViewAccountClose> mView;
    private Handler handler;
    //endregion


    //region 创建 检查 回收 方法
    public PresenterAccountClose(IViewAccountClose view) {
        // The view is held weakly, so a pending request does not keep it reachable; callers must
        // check isViewAttached or a null getView before using it.
        this.mView = new WeakReference<>(view);
        // Posting through this handler makes every view update run on the main thread, whichever
        // thread a callback arrives on.
        handler = new Handler(Looper.getMainLooper());

    }


    /**
     * True only while detachView has not run and the referent has not been cleared or collected.
     */
    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    public IViewAccountClose getView() {
        // After detachView the reference is null, so this logs and returns null; if the referent
        // was collected, it returns null without logging.
        if (mView != null) {
            return mView.get();
        } else {
            GLog.log("注销页View被回收走了");
            return null;
        }
    }

    /**
     * Clearing and nulling the reference makes every later isViewAttached return false, so pending
     * callbacks skip all view calls.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

    //endregion


    //region retrofit 请求实例
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    /**
     * Built once at class load from the shared Retrofit instance and shared by all presenters.
     */
    public static RequestService requestSerive =
            retrofit.create(RequestService.class);
    //endregion

    //region 网络请求 和 结果 处理
    public void accountClose() {
        // With no attached view nothing is sent, so no loading indicator is left showing.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();

        AccountDto loginAccount = VerifyCache.getLoginAccount();
        BabyDto managingBabyDto = PluginApplication.managingBabyDto;

        // Both tokens are read at call time; the request runs asynchronously and this method
        // returns at once.
        requestSerive.accountClose(loginAccount.getUserToken(),
                managingBabyDto.getBabyToken()).enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while reading or interpreting the response falls to the
                        // catch, which reports accountCloseFail with that exception.
                        try{
                            MyResp resp = response.body();

                            if (isViewAttached()) {
                                // Loading is dismissed before branching, so it is hidden for every
                                // outcome.
                                getView().dismissLoading();
                            }

                            if(RespTool.isMyRespCodeSuccess(resp)){


                                // Logout runs even when the view has already been detached, so the
                                // local session is cleared whenever the server confirms the close.
                                VerifyCache.logout();

                                GLog.log("注销成功");
                                if (isViewAttached()) {
                                    getView().accountCloseSuccess();
                                }

                            }else if(RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().accountCloseFail(resp.getResultMessage(),null);
                                }
                            }else{
                                if (isViewAttached()) {
                                    // Codes that are neither success nor error-with-message reach
                                    // the view's generic handler with the raw code and message.
                                    getView().onUnCacheReqHandle(resp.getResultCode(),resp.getResultMessage());
                                }
                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().accountCloseFail("注销失败：", e);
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
                            // UnknownHostException and ConnectException share the network-error
                            // text, both timeout types share the timeout text, and every other
                            // throwable gets the unknown-error text.
                            if (t instanceof UnknownHostException) {
                                getView().accountCloseFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().accountCloseFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().accountCloseFail("网络异常,访问失败", t);
                            } else {
                                getView().accountCloseFail("未知异常", t);
                            }
                        }
                    }
                });

            }
        });

    }
    //endregion

}
