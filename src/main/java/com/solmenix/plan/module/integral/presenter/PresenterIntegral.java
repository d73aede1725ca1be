/*
 * Loads integral records for the integral view over Retrofit and passes the outcome back to that
 * view. getIntegral checks the view and the network, shows the list refresh indicator, builds the
 * query map and enqueues an asynchronous call. Both callbacks post their work to a main-looper
 * Handler, so the view is only touched on the UI thread. The view is held weakly and checked again
 * before each use, and detachView makes any responses that arrive later do nothing.
 */
package com.solmenix.plan.module.integral.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.integral.bean.IntegralDto;
import com.solmenix.plan.module.integral.view.IViewIntegral;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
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

public class PresenterIntegral {
    /**
     * Held weakly so a pending request does not keep the view alive; it becomes null after
     * detachView.
     */
    protected WeakReference<IViewIntegral> mView;
    private Handler handler;
    /**
     * Static, so it is built once when the class initializes and shared by every presenter
     * instance.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestService = retrofit.create(RequestService.class);


    public PresenterIntegral(IViewIntegral view) {
        mView = new WeakReference<>(view);
        this.handler = new Handler(Looper.getMainLooper());
    }

    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    public IViewIntegral getView() {
        if (mView != null) {
            return mView.get();
        }
        return null;
    }

    /**
     * refreshType is handed back unchanged to getIntegralListSuccess, so the view knows which kind
     * of load produced the data.
     */
    public void getIntegral(int yearly, int monthly, int recordType, Long startDate, Long endDate, final int refreshType) {
        if (!isViewAttached()) return;
        // With no network, the view gets onNetErr, its refresh indicator is dismissed, and no
        // request is sent.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {
            getView().onNetErr();
            getView().dismissListRefresh();
            return;
        }
        getView().hideNetErr();
        getView().showListRefresh();
        // Both the login account and PluginApplication.managingBabyDto must be non-null here;
        // otherwise the token getters throw NullPointerException before any call is made.
        AccountDto accountDto = VerifyCache.getLoginAccount();
        BabyDto babyDto = PluginApplication.managingBabyDto;
        // Every parameter is sent as a string. For example, recordType 2 becomes "2", and a null
        // startDate becomes "null" because String.valueOf(Object) renders null that way.
        HashMap<String, String> map = new HashMap<>();
        map.put("RecordType", String.valueOf(recordType));
        map.put("StartDate", String.valueOf(startDate));
        map.put("EndDate", String.valueOf(endDate));
        map.put("Refresh",String.valueOf(refreshType));
        map.put("Yearly",String.valueOf(yearly));
        map.put("Monthly",String.valueOf(monthly));
        Call<MyResp<List<IntegralDto>>> call = requestService.getIntegralList(map,accountDto.getUserToken(), babyDto.getBabyToken(), accountDto.getPingCode());

        call.enqueue(new Callback<MyResp<List<IntegralDto>>>() {
            @Override
            public void onResponse(final Call<MyResp<List<IntegralDto>>> call, final Response<MyResp<List<IntegralDto>>> response) {
                // Posting to the main-looper handler means the view is updated on the UI thread,
                // whichever thread Retrofit uses for the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception in this block ends in getIntegralListFail with that
                        // exception. That includes a null body reaching a getter in the last
                        // branch.
                        try {
                            MyResp<List<IntegralDto>> myResp = response.body();
                            // There are three outcomes: a success code delivers the data, an error
                            // code with a message reports failure, and any other code goes to
                            // onUnCacheReqHandle.
                            if (RespTool.isMyRespCodeSuccess(myResp)) {//数据处理
                                GLog.log("获取积分明细成功");
                                // The view is checked again here because it may have been detached
                                // while the request was in flight.
                                if (isViewAttached()) {
                                    List<IntegralDto> data = myResp.getData();
                                    getView().dismissListRefresh();
                                    getView().getIntegralListSuccess(data,refreshType);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {//获取失败
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissListRefresh();
                                    getView().getIntegralListFail(myResp.getResultMessage(), null);
                                }
                            } else {//未处理返回码
                                if (isViewAttached()) {
                                    getView().dismissListRefresh();
                                    getView().onUnCacheReqHandle(myResp.getResultCode(), myResp.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissListRefresh();
                                getView().getIntegralListFail("获取积分明细失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<IntegralDto>>> call, final Throwable t) {
                // Transport failures are mapped by type: an unknown host or a connect failure goes
                // to onNetErr, a timeout goes to onNetBad, and anything else goes to
                // getIntegralListFail. The error is logged even when no view is attached.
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
                            } else {
                                getView().getIntegralListFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Clearing and nulling mView makes isViewAttached false for callbacks still pending. A second
     * call finds mView null and does nothing.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }
}
