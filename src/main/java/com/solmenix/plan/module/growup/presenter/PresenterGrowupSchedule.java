/*
 * Fetches the list of growth plans for one date and reports it to a weakly held view. The request
 * is built from the current login account and managed baby and sent asynchronously. Its outcome is
 * posted to the main thread, where the view is checked again before a success, server error or
 * transport failure is delivered. After detachView, late outcomes are dropped.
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
import com.solmenix.plan.module.growup.bean.SummaryPlanDto;
import com.solmenix.plan.module.growup.view.IViewGrowupSchedule;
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
 *    成长所有计划  Presenter
 *
 */
public class PresenterGrowupSchedule {

    /**
     * Main-thread handler: the network callbacks post through it so the view is only touched on
     * the main thread.
     */
    private Handler handler;

    /**
     * The view is stored as a WeakReference so an outstanding request cannot keep it alive.
     */
    public PresenterGrowupSchedule(IViewGrowupSchedule scheduleView) {
        mView = new WeakReference<>(scheduleView);
        handler = new Handler(Looper.getMainLooper());// 用于主线程回调数据时临时用的handler对象
    }

    protected WeakReference<IViewGrowupSchedule> mView;
    /**
     * Created once at class load and shared by every instance.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestSerive = retrofit.create(RequestService.class);


    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    /**
     * Logs only when detachView has already nulled mView; a collected referent simply yields null.
     */
    public IViewGrowupSchedule getView() {
        if (mView != null) {
            return mView.get();
        }
        GLog.log("成长计划获取列表页View被回收走了");
        return null;
    }


    /**
     * The login account and PluginApplication.managingBabyDto must be set, since both are
     * dereferenced outside any try. On success only the list is passed back, not searchDate.
     */
    public void getGrowupDaySchedule(final long searchDate) {

        if (!isViewAttached()) {
            return;
        }

        // When offline, it reports onNetErr and dismisses any leftover loading indicator without
        // sending a request.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissLoading();
            return ;
        }
        getView().hideNetErr();
        getView().showLoading();

        AccountDto loginAccount = VerifyCache.getLoginAccount();
        BabyDto babyDto = PluginApplication.managingBabyDto;

        // The response data is a List of SummaryPlanDto wrapped in MyResp.
        Call<MyResp<List<SummaryPlanDto>>> call = requestSerive.getPlanScheduleList(searchDate, babyDto.getBabyToken(), loginAccount.getUserToken(), loginAccount.getPingCode());
        call.enqueue(new Callback<MyResp<List<SummaryPlanDto>>>() {
            @Override
            public void onResponse(Call<MyResp<List<SummaryPlanDto>>> call, final Response<MyResp<List<SummaryPlanDto>>> response) {

                // Posting keeps every view call on the main thread. The view is checked again
                // inside because it may be gone by the time the response arrives.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<List<SummaryPlanDto>> myRespResult = response.body();
                            if (RespTool.isMyRespCodeSuccess(myRespResult)) {//返回结果成功
                                GLog.log("获取日成长计划数据成功");
                                if (isViewAttached()) {
                                    // Passes the list from the response as it is, and each branch
                                    // calls dismissLoading only after the result callback.
                                    getView().getSummaryDayPlanSuccess(myRespResult.getData());
                                    getView().dismissLoading();
                                }
                            } else {
                                if (RespTool.isMyRespCodeErrorWithMsg(myRespResult)) {
                                    GLog.logD(myRespResult.getResultMessage());
                                    if (isViewAttached()) {
                                        getView().getSummaryDayPlanFail(myRespResult.getResultMessage(), null);
                                        getView().dismissLoading();
                                    }
                                } else {
                                    if (isViewAttached()) {
                                        // Codes that are neither success nor an error with a
                                        // message go to onUnCacheReqHandle with the raw code and
                                        // message.
                                        getView().onUnCacheReqHandle(myRespResult.getResultCode(),myRespResult.getResultMessage());
                                        getView().dismissLoading();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception thrown while reading the body or calling the view is
                            // logged and reported as a failure, with a fixed prefix and the
                            // exception.
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().getSummaryDayPlanFail("获取日成长计划列表失败：", e);
                                getView().dismissLoading();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<SummaryPlanDto>>> call, final Throwable t) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        // Loading is dismissed before the failure is classified. An unknown host
                        // or refused connection becomes onNetErr, either timeout type becomes
                        // onNetBad, and anything else goes to getSummaryDayPlanFail.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {//无网络
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {//网络超时
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {//连不上
                                getView().onNetErr();
                            } else {//其它未知异常
                                getView().getSummaryDayPlanFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Afterwards isViewAttached is false, so pending callbacks skip the view; calling it again
     * does nothing.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }





}
