/*
 * Fetches schedule progress for a date, year and month and hands the resulting TargetScheduleDto
 * to an IViewTargetSchedule. It follows the same pattern as PresenterTargetList: a weakly held
 * view, a shared static RequestService, a network check before the call, and callbacks posted to a
 * main-looper Handler that recheck the view before using it. The request sends the user and baby
 * tokens but no ping code.
 */
package com.solmenix.plan.module.targetmanage.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.targetmanage.bean.TargetScheduleDto;
import com.solmenix.plan.module.targetmanage.view.IViewTargetSchedule;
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

public class PresenterTargetSchedule {

    /**
     * Cleared and set to null by detachView, after which isViewAttached is false and callbacks
     * leave the view alone.
     */
    protected WeakReference<IViewTargetSchedule> mView;

    /**
     * Static fields separate from those in PresenterTargetList, built once at class load from
     * RetrofitUtil.getRetrofit().
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestService = retrofit.create(RequestService.class);

    private Handler handler;

    /**
     * The Handler uses the main looper so results reach the view on the UI thread, whatever thread
     * Retrofit calls back on.
     */
    public PresenterTargetSchedule(IViewTargetSchedule mView) {
        this.mView = new WeakReference<IViewTargetSchedule>(mView);
        handler = new Handler(Looper.getMainLooper());
    }

    public boolean isViewAttached() {
        if (mView == null || mView.get() == null)
            return false;
        return true;
    }

    public IViewTargetSchedule getView() {
        if (mView != null) {
            return mView.get();
        } else {
            GLog.log("大计划列表页View被回收走了");
        }
        return null;
    }

    /**
     * year and month are final so the callback can return them with the data, letting the view
     * match the result to the month it asked for.
     */
    public void getTargetSchedule(String date, final int year, final int month) {
        if (!isViewAttached())
            return;

        // Without a network no request is sent; the error is shown and the method returns before
        // showLoading is called.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {
            getView().onNetErr();
            getView().dismissListRefresh();
            return;
        } else {
            getView().hideNetErr();
            getView().showLoading();
        }

        // Both must be non-null: they are dereferenced to read the tokens, so a missing account or
        // baby throws before the call is queued.
        AccountDto loginAccount = VerifyCache.getLoginAccount();
        BabyDto managingBabyDto = PluginApplication.managingBabyDto;



        Call<MyResp<TargetScheduleDto>> objectCall = requestService.getFlagProgress(date,year,month,loginAccount.getUserToken(), managingBabyDto.getBabyToken());
        objectCall.enqueue(new Callback<MyResp<TargetScheduleDto>>() {
            @Override
            public void onResponse(final Call<MyResp<TargetScheduleDto>> call, final Response<MyResp<TargetScheduleDto>> response) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getView().dismissLoading();
                            MyResp<TargetScheduleDto> resp = response.body();
                            // Success hands over the data with the original year and month, an
                            // error with a message goes to getTargetScheduleFail with no
                            // exception, and any other code goes to onUnCacheReqHandle.
                            if (RespTool.isMyRespCodeSuccess(resp)) {
                                GLog.log("获取计划进度成功");
                                if (isViewAttached()) {
                                    TargetScheduleDto data = resp.getData();
                                    getView().getTargetScheduleSuccess(data,year,month);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().getTargetScheduleFail(resp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions from reading the body or from the view calls are logged
                            // and, if the view is still attached, reported as a failure carrying
                            // the exception.
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().getTargetScheduleFail("获取计划进度成功失败：", e);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<MyResp<TargetScheduleDto>> call, final Throwable t) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissListRefresh();
                            // Unknown host and connection failures are shown as no network, both
                            // timeout types as a poor network, and anything else as a failure with
                            // the throwable.
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().getTargetScheduleFail("未知异常", t);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Call when the view is destroyed; responses still in flight are then not delivered to it.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }


}
