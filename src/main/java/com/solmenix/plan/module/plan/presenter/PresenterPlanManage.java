/*
 * Fetches the flagged days of one month's plan schedule from the server and passes them to the
 * plan management view as a list of day numbers. The presenter holds the view weakly, checks that
 * a view is attached and the network is up, shows loading, and then enqueues an asynchronous
 * Retrofit call. Each callback is reposted to a main-looper Handler, so view methods run on the UI
 * thread. Replies are routed by response code to success, failure with message, or common
 * handling, and transport errors are mapped to network-bad or network-error callbacks.
 */
package com.solmenix.plan.module.plan.presenter;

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
import com.solmenix.plan.module.plan.view.IViewPlanManage;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.NetUtil;
import com.solmenix.plan.util.StringUtil;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 小计划管理页面 Presenter
 *
 */
public class PresenterPlanManage {

    /**
     * Weak so the presenter does not keep a closed screen alive; detachView sets it to null.
     */
    protected WeakReference<IViewPlanManage> mView;
    /**
     * These statics belong to the class, not to an instance, and are built once when the class
     * loads.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestService = retrofit.create(RequestService.class);
    /**
     * Bound to the main looper so that network callbacks, posted through it, touch the view only
     * on the UI thread.
     */
    private Handler handler;

    public PresenterPlanManage(IViewPlanManage v) {
        mView = new WeakReference<IViewPlanManage>(v);
        handler = new Handler(Looper.getMainLooper());
    }

    // 是否绑定了相应的View
    public boolean isViewAttached() {
        // True only while detachView has not run and the referenced view has not been garbage
        // collected.
        return mView != null && mView.get() != null;
    }

    //获取相应的View
    public IViewPlanManage getView() {
        // Returns null in two cases, after detachView or after the view is collected, but only the
        // detached case is logged.
        if (mView != null) {
            return mView.get();
        } else {
            GLog.log("小计划管理页View被回收走了");
            return null;
        }
    }

    /**
     * year and month go unchanged into the request and back to the view, so the view can tie the
     * days to the month it asked for.
     */
    public void getPlanSchedule(final int year, final int month) {
        if(!isViewAttached())
            return;

        // When offline, the view is told at once and no loading indicator is shown.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {
            getView().onNetBad();
            return;
        }

        getView().showLoading();
        AccountDto loginAccount = VerifyCache.getLoginAccount();
        BabyDto managingBabyDto = PluginApplication.managingBabyDto;
        // Both tokens come from global state: the cached login account and the baby currently
        // being managed.
        requestService.getMonthlySchedule(year, month, loginAccount.getUserToken(), managingBabyDto.getBabyToken()).enqueue(new Callback<MyResp<HashMap<String, String>>>() {
            @Override
            public void onResponse(Call<MyResp<HashMap<String, String>>> call, final Response<MyResp<HashMap<String, String>>> response) {
                // Reposted so the handling below runs on the main thread whatever thread Retrofit
                // called back on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getView().dismissLoading();
                            MyResp<HashMap<String, String>> resp = response.body();
                            if (RespTool.isMyRespCodeSuccess(resp)) { // 获取计划排期成功
                                GLog.log("获取计划排期成功");

                                if (isViewAttached()) {
                                    // The value is a comma-separated day list, e.g. "3,15,28"
                                    // becomes [3, 15, 28]; if StringUtil.isEmpty reports it empty,
                                    // the list stays empty. A piece such as " 4" makes
                                    // Integer.valueOf throw, which lands in the catch below and is
                                    // reported as a failure.
                                    String FlagMonthlyDate = resp.getData().get("FlagMonthlyDate");
                                    List<Integer> flagDateList = new ArrayList<>();
                                    if (!StringUtil.isEmpty(FlagMonthlyDate)) {
                                        String[] dates = FlagMonthlyDate.split(",");
                                        for (String date : dates) {
                                            flagDateList.add(Integer.valueOf(date));
                                        }
                                    }

                                    getView().getPlanScheduleSuccess(flagDateList, year, month);
                                }

                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) { // 获取计划排期失败
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().getPlanScheduleFail(resp.getResultMessage(), null);
                                }
                            } else {    // 其它情况不缓存,直接提示即可
                                // Codes that are neither success nor error-with-message go to the
                                // view's common handler with the raw code and message.
                                if (isViewAttached()) {
                                    // 公共处理
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception thrown while handling the reply ends with loading
                            // hidden and a schedule failure carrying the exception.
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().getPlanScheduleFail("获取计划排期失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<HashMap<String, String>>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // Unknown host and refused connection both map to onNetErr, the two
                            // timeout types to onNetBad, and anything else to a failure with a
                            // fixed message.
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().getPlanScheduleFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Call when the view is destroyed; repeat calls do nothing, and callbacks arriving afterwards
     * skip the view updates guarded by isViewAttached.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

}
