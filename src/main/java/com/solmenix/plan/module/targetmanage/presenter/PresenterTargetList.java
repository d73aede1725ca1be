/*
 * Fetches the plan list from the server and reports the outcome to an IViewTargetList.
 * getTargetList checks the view and the network, shows the refresh indicator, builds query
 * parameters and enqueues a Retrofit call; both callbacks post to a main-looper Handler, recheck
 * that the view is still attached, hide the indicator and route the result to a success, failure
 * or network method. detachView must be called when the view goes away so late responses are
 * dropped.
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
import com.solmenix.plan.module.plan.bean.TargetDto;
import com.solmenix.plan.module.targetmanage.view.IViewTargetList;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.NetUtil;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PresenterTargetList {

    /**
     * Weak so a pending request does not keep the view alive; set to null by detachView.
     */
    protected WeakReference<IViewTargetList> mView;

    /**
     * Static, so created once when the class loads and shared by every instance.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestService = retrofit.create(RequestService.class);

    private Handler handler;

    public PresenterTargetList(IViewTargetList mView) {
        this.mView = new WeakReference<IViewTargetList>(mView);
        handler = new Handler(Looper.getMainLooper());
    }

    public boolean isViewAttached() {
        if (mView == null || mView.get() == null)
            return false;
        return true;
    }

    /**
     * Returns null both after detachView and once the view is collected, but logs only in the
     * first case; callers check isViewAttached first.
     */
    public IViewTargetList getView() {
        if (mView != null) {
            return mView.get();
        } else {
            GLog.log("大计划列表页View被回收走了");
        }
        return null;
    }

    /**
     * refresh is final so the callback can hand it back to getTargetListSuccess unchanged together
     * with the data.
     */
    public void getTargetList(Long start, Long end, final int refresh, int status) {
        if (!isViewAttached())
            return;

        // With no network no request is made: the error is shown, the refresh indicator stopped,
        // and the method returns.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {
            getView().onNetErr();
            getView().dismissListRefresh();
            return;
        } else {
            getView().hideNetErr();
            getView().showListRefresh();
        }

        // Both are dereferenced below without checks, so a logged-in account and a managed baby
        // are preconditions; otherwise a NullPointerException is thrown before any request is
        // sent.
        AccountDto loginAccount = VerifyCache.getLoginAccount();
        BabyDto managingBabyDto = PluginApplication.managingBabyDto;

        // start and end are boxed, so String.valueOf(Object) turns a null into the text "null"
        // rather than throwing.
        HashMap<String, String> params = new HashMap<>();
        params.put("StartDate", String.valueOf(start));
        params.put("EndDate", String.valueOf(end));
        params.put("Refresh", String.valueOf(refresh));
        params.put("FlagStatus", String.valueOf(status));

        Call<MyResp<List<TargetDto>>> objectCall = requestService.getTargetList(params, loginAccount.getUserToken(), managingBabyDto.getBabyToken(), loginAccount.getPingCode());
        objectCall.enqueue(new Callback<MyResp<List<TargetDto>>>() {
            @Override
            public void onResponse(final Call<MyResp<List<TargetDto>>> call, final Response<MyResp<List<TargetDto>>> response) {

                // The view may have gone while the request was in flight, hence the isViewAttached
                // check in every branch.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An exception from reading the body or from the view calls, for
                            // example a NullPointerException when body() is null and a getter is
                            // reached, ends in the catch and is reported as a failure.
                            MyResp<List<TargetDto>> resp = response.body();
                            if (RespTool.isMyRespCodeSuccess(resp)) {
                                GLog.log("获取大计划列表成功");
                                if (isViewAttached()) {
                                    List<TargetDto> data = resp.getData();
                                    getView().dismissListRefresh();//这里不用判断了
                                    getView().getTargetListSuccess(data, refresh);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissListRefresh();
                                    getView().getTargetListFail(resp.getResultMessage(), null);
                                }
                            } else {
                                // Neither success nor an error with a message: the raw code and
                                // message go to onUnCacheReqHandle for the view to decide.
                                if (isViewAttached()) {
                                    getView().dismissListRefresh();
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissListRefresh();
                                getView().getTargetListFail("获取正在进行大计划列表失败：", e);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<MyResp<List<TargetDto>>> call, final Throwable t) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissListRefresh();
                            // Host lookup and connection failures count as no network, timeouts as
                            // a poor network, and anything else as a generic failure carrying the
                            // throwable.
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().getTargetListFail("未知异常", t);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Clears and drops the reference so callbacks still pending see isViewAttached return false
     * and skip the view.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }


}
