/*
 * Loads today's and this week's plan lists over Retrofit and reports the results to an
 * IViewPlanList held through a WeakReference. Each public load first checks that the view is
 * attached, shows the refresh indicator, and sends an asynchronous request. The callbacks post
 * back to a main-looper Handler, check attachment again, dismiss the refresh indicator, and call a
 * success, fail or un-cached-code method on the view. detachView drops the view, so later
 * callbacks return without touching it.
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
import com.solmenix.plan.module.plan.bean.PlanDto;
import com.solmenix.plan.module.plan.view.IViewPlanList;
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

public class PresenterPlanList {

    /**
     * A weak reference, so the pending request does not keep the view alive; detachView sets it to
     * null.
     */
    protected WeakReference<IViewPlanList> mView;

    /**
     * Static, so it is created once when the class loads and every presenter instance shares it.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestService = retrofit.create(RequestService.class);

    /**
     * Bound to the main looper, so view calls always run on the main thread whichever thread
     * Retrofit calls back on.
     */
    private android.os.Handler handler;


    public PresenterPlanList(IViewPlanList viewPlanList) {
        mView = new WeakReference<>(viewPlanList);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Checked again inside every callback, because the view can be detached or collected while the
     * request is in flight.
     */
    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    /**
     * Logs and returns null after detachView; if the reference still exists but its view was
     * collected, it returns null without logging.
     */
    public IViewPlanList getView() {
        if (mView != null) {
            return mView.get();
        }
        GLog.log("计划列表页View被回收走了");
        return null;
    }


    /**
     * Http请求 - 获取"日"计划列表
     *
     * @param date
     */
    public void getDatePlan(String date) {
        if (!isViewAttached()) {
            return;
        }
        //@判断网络是否可以
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {
            getView().onNetErr();
            getView().dismissListRefresh();
            return;
        }
        getView().hideNetErr();
        //加载刷新图标
        getView().showListRefresh();

        //Token
        AccountDto loginAccDto = VerifyCache.getLoginAccount();
        BabyDto managingDto = PluginApplication.managingBabyDto;
        // Sends the date, user token, baby token and ping code, in that order.
        Call<MyResp<List<PlanDto>>> todayPlanReq = requestService.getTodayPlan(
                date,
                loginAccDto.getUserToken(),
                managingDto.getBabyToken(),
                loginAccDto.getPingCode()
        );
        todayPlanReq.enqueue(new Callback<MyResp<List<PlanDto>>>() {
            @Override
            public void onResponse(Call<MyResp<List<PlanDto>>> call, Response<MyResp<List<PlanDto>>> response) {
                // Handling is posted so that it runs on the main thread, and the attachment checks
                // below run at that later moment.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while reading the response lands in the catch below, which
                        // reports it as a fail with the exception attached.
                        try {
                            MyResp<List<PlanDto>> resp = response.body();
                            // Three outcomes: success passes the data list, an error with a
                            // message passes the server message, and any other code goes to
                            // onUnCacheReqHandle with the code and message.
                            if (RespTool.isMyRespCodeSuccess(resp)) {
                                GLog.log("获取今日计划列表成功");
                                if (!isViewAttached()) {
                                    return;
                                }
                                List<PlanDto> dtoList = resp.getData();
                                //列表
                                getView().dismissListRefresh();
                                getView().getTodayPlanListSuccess(dtoList);
                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());
                                if (!isViewAttached()) {
                                    return;
                                }
                                getView().dismissListRefresh();
                                getView().getTodayPlanListFail(resp.getResultMessage(), null);
                            } else {
                                if (!isViewAttached()) {
                                    return;
                                }
                                //"未缓存的请求返回码"抛出错误
                                getView().dismissListRefresh();
                                getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                            }
                        } catch (Exception exception) {
                            GLog.logE(exception);
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().dismissListRefresh();
                            getView().getTodayPlanListFail("获取今日计划列表失败：", exception);
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<MyResp<List<PlanDto>>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Transport failures are mapped: unknown host and refused connection show
                        // the network error, timeouts show the bad-network state, and anything
                        // else is reported as a fail.
                        GLog.logE(t);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().dismissListRefresh();
                        if (t instanceof UnknownHostException) {
                            getView().onNetErr();
                        } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            getView().onNetBad();
                        } else if (t instanceof ConnectException) {
                            getView().onNetErr();
                        } else {
                            getView().getTodayPlanListFail("未知异常", t);
                        }
                    }
                });
            }
        });
    }


    /**
     * Unlike getDatePlan, this neither checks the network nor hides the network error first, and
     * it takes no date.
     */
    public void getThisWeekPlan() {
        if (!isViewAttached()) {
            return;
        }
        //加载刷新图标
        getView().showListRefresh();
        //Token
        final AccountDto loginAccDto = VerifyCache.getLoginAccount();
        BabyDto managingDto = PluginApplication.managingBabyDto;
        Call<MyResp<List<PlanDto>>> sbReq = requestService.getThisWeekPlan(
                loginAccDto.getUserToken(),
                managingDto.getBabyToken(),
                loginAccDto.getPingCode()
        );
        sbReq.enqueue(new Callback<MyResp<List<PlanDto>>>() {
            @Override
            public void onResponse(Call<MyResp<List<PlanDto>>> call, Response<MyResp<List<PlanDto>>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<List<PlanDto>> resp = response.body();
                            // Same three-way handling as the daily request, but routed to the
                            // this-week success and fail methods.
                            if (RespTool.isMyRespCodeSuccess(resp)) {
                                GLog.log("获取本周计划列表成功");
                                if (!isViewAttached()) {
                                    return;
                                }
                                List<PlanDto> dtoList = resp.getData();
                                //列表
                                getView().dismissListRefresh();
                                getView().getThisWeekPlanListSuccess(dtoList);
                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());
                                if (!isViewAttached()) {
                                    return;
                                }
                                getView().dismissListRefresh();
                                getView().getThisWeekPlanListFail(resp.getResultMessage(), null);
                            } else {
                                if (!isViewAttached()) {
                                    return;
                                }
                                //"未缓存的请求返回码"抛出错误
                                getView().dismissListRefresh();
                                getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                            }
                        } catch (Exception exception) {
                            GLog.logE(exception);
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().dismissListRefresh();
                            getView().getThisWeekPlanListFail("获取本周计划列表失败：", exception);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<PlanDto>>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().dismissListRefresh();
                        // Every transport failure here goes to getThisWeekPlanListFail, with a
                        // message chosen by exception type, rather than to onNetErr or onNetBad.
                        if (t instanceof UnknownHostException) {
                            getView().getThisWeekPlanListFail("网络异常,访问失败", t);
                        } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            getView().getThisWeekPlanListFail("访问超时", t);
                        } else if (t instanceof ConnectException) {
                            getView().getThisWeekPlanListFail("网络异常,访问失败", t);
                        } else {
                            getView().getThisWeekPlanListFail("未知异常", t);
                        }
                    }
                });
            }
        });

    }

    /**
     * After this, isViewAttached is false, so pending callbacks return early; a second call does
     * nothing because mView is already null.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

}
