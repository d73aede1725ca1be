/*
 * Sends a change-password request for the logged-in account and reports the outcome to an
 * IViewPasswordOperate. The view is held through a WeakReference, and most view calls are checked
 * with isViewAttached first, so a closed page can be collected while a request is in flight.
 * Retrofit callbacks are reposted to a main-looper Handler, so the view calls run on the UI
 * thread. The Retrofit instance and RequestService are static and built once when the class loads,
 * so all presenters share them.
 */
package com.solmenix.plan.module.setting.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.config.ResConfig;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.setting.view.IViewPasswordOperate;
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

/**
 * 密码操作：修改登录密码
 */
public class PresenterPasswordOperate {
    protected WeakReference<IViewPasswordOperate> mView;
    private Handler handler;
    public static Retrofit retrofit;
    public static RequestService requestSerive;
    static {
        retrofit = RetrofitUtil.getRetrofit();
        requestSerive = retrofit.create(RequestService.class);
    }

    /**
     * The Handler is bound to the main looper, whichever thread builds the presenter.
     */
    public PresenterPasswordOperate(IViewPasswordOperate view) {
        this.mView = new WeakReference<>(view);
        this.handler = new Handler(Looper.getMainLooper());
    }

    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    public IViewPasswordOperate getView() {
        if (mView != null) {
            return mView.get();
        }
        GLog.log("密码修改页View被回收走了");
        return null;
    }

    /**
     * 修改密码
     *
     * @param password 新密码
     */
    public void modifyPassword(final String password) {
        // Returns without sending anything when no view is attached.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        AccountDto loginAccount = VerifyCache.getLoginAccount();
        // The user token and ping code are read from the cached login account at call time; the
        // new password is sent as passed in.
        requestSerive.modifyPassword(password, loginAccount.getUserToken(), loginAccount.getPingCode()).enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<String> resp = response.body();
                            getView().dismissLoading();
                            // Three outcomes: a success code calls modifyPasswordSuccess, an error
                            // code with a message goes to modifyPasswordFail, and any other
                            // response passes its result code and message to onUnCacheReqHandle.
                            if (RespTool.isMyRespCodeSuccess(resp)) {
                                GLog.log("修改密码成功");
                                if (isViewAttached()) {
                                    getView().modifyPasswordSuccess();
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().modifyPasswordFail(resp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception thrown while reading or handling the response ends in
                            // a modifyPasswordFail call that carries the exception.
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().modifyPasswordFail("修改密码失败：", e);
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
                            // Maps the error type to a message: an unknown host or a refused
                            // connection gives NET_ERR, a timeout gives NET_BAD, and anything else
                            // gives EXCEPTION_OTHER.
                            if (t instanceof UnknownHostException) {
                                getView().modifyPasswordFail(ResConfig.NET_ERR, t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().modifyPasswordFail(ResConfig.NET_BAD, t);
                            } else if (t instanceof ConnectException) {
                                getView().modifyPasswordFail(ResConfig.NET_ERR, t);
                            } else {
                                getView().modifyPasswordFail(ResConfig.EXCEPTION_OTHER, t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     *  回收View,释放内存
     */
    public void detachView() {
        // After this mView is null, so isViewAttached returns false and pending callbacks skip the
        // view calls it guards.
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }
}
