/*
 * Sends two plan-editing requests, one marking a plan finished and one changing the time interval
 * of plans, and reports the outcome to the plan operation view. Both methods follow the same
 * sequence: return if no view is attached, show loading, read the login account and managed-baby
 * tokens, enqueue a Retrofit call, and post its callbacks to a main-looper Handler. Every branch
 * that reaches the view hides loading before reporting. Results are sorted into success, server
 * failure with message, common handling, or transport failure. Unlike PresenterPlanManage, no
 * network check comes before the request, and transport errors go through each method's own fail
 * callback with a message chosen by exception type.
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
import com.solmenix.plan.module.plan.view.IViewPlanOperate;
import com.solmenix.plan.util.GLog;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 小计划操作页面的 Presenter
 *
 */
public class PresenterPlanOperate {

    /**
     * Weak so a closed screen can be collected; detachView clears it and sets it to null.
     */
    protected WeakReference<IViewPlanOperate> mView;
    /**
     * Class-level statics, created once at class load and shared by every instance of this
     * presenter.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestService = retrofit.create(RequestService.class);
    /**
     * Main-looper handler used to move every network callback onto the UI thread.
     */
    private Handler handler;

    public PresenterPlanOperate(IViewPlanOperate v) {
        mView = new WeakReference<IViewPlanOperate>(v);
        handler = new Handler(Looper.getMainLooper());
    }

    // 是否绑定了相应的View
    public boolean isViewAttached() {
        // Every public request method checks this first and returns silently when it is false.
        return mView != null && mView.get() != null;
    }

    //获取相应的View
    public IViewPlanOperate getView() {
        // Null after detachView or after the view is collected; only the first case is logged.
        if (mView != null) {
            return mView.get();
        } else {
            GLog.log("计划操作页面View被回收走了");
            return null;
        }
    }

    // 完成小计划
    public void finishPlan(int planId, int planType) {
        // With no network check here, an offline request fails in onFailure and reaches the view
        // as finishPlanFail.
        if(!isViewAttached())
            return;

        getView().showLoading();
        AccountDto account = VerifyCache.getLoginAccount();
        BabyDto managingBabyDto = PluginApplication.managingBabyDto;
        // Besides the user and baby tokens, this request also sends the account's ping code.
        requestService.finishPlan(planId, planType, account.getUserToken(), managingBabyDto.getBabyToken(), account.getPingCode()
        ).enqueue(new Callback<MyResp<PlanDto>>() {
            @Override
            public void onResponse(Call<MyResp<PlanDto>> call, final Response<MyResp<PlanDto>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<PlanDto> resp = response.body();
                            if (RespTool.isMyRespCodeSuccess(resp)) { // 完成小计划成功
                                GLog.log("计划操作设置完成成功");

                                if (isViewAttached()) {
                                    // The plan returned by the server goes to the view as is.
                                    PlanDto planRemind = (PlanDto) resp.getData();

                                    // Loading is hidden here only if the view is still attached;
                                    // otherwise the reply is just logged.
                                    getView().dismissLoading();
                                    getView().finishPlanSuccess(planRemind);
                                }

                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) { // 计划操作设置完成失败
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().finishPlanFail(resp.getResultMessage(), null);
                                }
                            } else {    // 其它情况不缓存,直接提示即可
                                // Codes outside the success and error-with-message cases are
                                // passed unchanged to the view's common handler.
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    // 公共处理
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions thrown while reading or dispatching the reply are logged
                            // and reported as a finish failure that carries the exception.
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().finishPlanFail("计划操作设置完成失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<PlanDto>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        // When the view is gone, the failure is only logged.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // Unknown host and refused connection share one network-error message,
                            // the two timeout types get a timeout message, and the rest an
                            // unknown-error message; the throwable is always passed along.
                            if (t instanceof UnknownHostException) {
                                getView().finishPlanFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().finishPlanFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().finishPlanFail("网络异常,访问失败", t);
                            } else {
                                getView().finishPlanFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    // 修改时段
    public void updatePlanInterval(int planId, String planIdArr, int planType, int planInterval) {
        // Like finishPlan, this returns at once with no view, and an offline device is reported
        // through updatePlanIntervalFail from onFailure.
        if(!isViewAttached())
            return;

        getView().showLoading();
        AccountDto account = VerifyCache.getLoginAccount();
        BabyDto managingBabyDto = PluginApplication.managingBabyDto;

        // Numbers are sent as decimal strings, e.g. planId 12, planType 1 and planInterval 3 give
        // "12", "1" and "3", while planIdArr is put in exactly as passed.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("PlanId", String.valueOf(planId));
        paramsMap.put("PlanIdArr", planIdArr);
        paramsMap.put("PlanType", String.valueOf(planType));
        paramsMap.put("PlanInterval", String.valueOf(planInterval));

        GLog.log("planIdArr:" + planIdArr);

        // The parameter map carries the plan fields, while the two tokens and the ping code are
        // passed as separate arguments.
        requestService.updatePlanInterval(paramsMap, account.getUserToken(), managingBabyDto.getBabyToken(), account.getPingCode()
        ).enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The String payload is never read; success only signals that the
                            // interval was changed.
                            MyResp<String> resp = response.body();
                            if (RespTool.isMyRespCodeSuccess(resp)) { // 计划操作时段修改完成
                                GLog.log("时段修改成功");

                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().updatePlanIntervalSuccess();
                                }

                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) { // 计划操作时段修改失败
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().updatePlanIntervalFail(resp.getResultMessage(), null);
                                }
                            } else {    // 其它情况不缓存,直接提示即可
                                // Loading is hidden before common handling so the indicator does
                                // not stay on screen when the code is unexpected.
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    // 公共处理
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in this handler ends with loading hidden and an
                            // interval failure that carries the exception.
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().updatePlanIntervalFail("时段修改失败：", e);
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
                        // The exception-to-message mapping is the same as in finishPlan, but
                        // reported through updatePlanIntervalFail.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {
                                getView().updatePlanIntervalFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().updatePlanIntervalFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().updatePlanIntervalFail("网络异常,访问失败", t);
                            } else {
                                getView().updatePlanIntervalFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Call when the view is destroyed; a second call does nothing because mView is already null.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

}
