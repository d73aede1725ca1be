/*
 * Loads two reward lists for the view behind IViewAwardList: the full reward list and the
 * exchanged rewards filtered by status. Each load method checks that a view is attached and the
 * network is up, builds a string form map with the date range and refresh flag, and sends it with
 * the logged-in account's user token and ping code plus the managed baby's token through a
 * Retrofit RequestService shared statically by all instances. Responses and failures are posted to
 * the main looper, where the view is re-checked before any callback, so detachView drops results
 * still in flight.
 */
package com.solmenix.plan.module.award.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.award.bean.AwardDto;
import com.solmenix.plan.module.award.bean.HExAwardDto;
import com.solmenix.plan.module.award.view.IViewAwardList;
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

public class PresenterAwardList {

    /**
     * Weak so a pending request does not keep the view alive; cleared and set to null by
     * detachView.
     */
    protected WeakReference<IViewAwardList> mView;

    private Handler handler ;
    //retrofit 实例
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    //请求服务层 实例
    public static RequestService requestSerive = retrofit.create(RequestService.class);

    public PresenterAwardList(IViewAwardList mView) {
        this.mView = new WeakReference<IViewAwardList>(mView);
        // Bound to the main looper, so the presenter can be built on any thread and still deliver
        // every view callback on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }


    public boolean isViewAttached() {
        // False after detachView or once the view has been garbage collected; every view call in
        // the request callbacks is guarded by this check.
        return mView != null && mView.get() != null;
    }

    public IViewAwardList getView() {
        if (mView != null) {
            return mView.get();
        }
        // Reached only after detachView; a collected referent returns null without this log.
        GLog.log("奖励页View被回收走了");
        return null;
    }

    //获取奖励列表
    public void getAwardList( Long startDate, Long endDate, final int refreshType) {
        // Without an attached view nothing is sent, since the network check needs getViewContext.
        if (!isViewAttached()) return;
        //检查网络
        if( !NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            //只有下拉刷新是显示刷新条，如果是切换页面不显示
            if(refreshType == 0){
                getView().dismissListRefresh();
            }
            return;
        }else{
            getView().hideNetErr();
            // The bar is only shown for refreshType 0, but every response path below dismisses it
            // whatever refreshType was.
            if(refreshType == 0){
                getView().showListRefresh();
            }

        }


        // Both must be non-null: a missing login account or managed baby throws
        // NullPointerException at the request call, on the caller's thread and outside the
        // callbacks' error handling.
        final AccountDto accountDto = VerifyCache.getLoginAccount();
        final BabyDto babyDto = PluginApplication.managingBabyDto;

        HashMap<String,String> data = new HashMap<>();
        // String.valueOf on a null Long yields the text "null", so a missing bound is sent as that
        // string rather than omitted.
        data.put("StartDate",String.valueOf(startDate));
        data.put("EndDate",String.valueOf(endDate));
        // Refresh echoes refreshType to the server, and the same value is handed back to
        // getAwardListSuccess so the view can tell a pull-down refresh from other loads.
        data.put("Refresh",String.valueOf(refreshType));
        
        // enqueue sends asynchronously and returns at once; results arrive in onResponse or
        // onFailure.
        requestSerive.getPrizeList(data,accountDto.getUserToken(),babyDto.getBabyToken(),accountDto.getPingCode()).enqueue(new Callback<MyResp<List<AwardDto>>>() {
            @Override
            public void onResponse(Call<MyResp<List<AwardDto>>> call, final Response<MyResp<List<AwardDto>>> response) {

                // Posting moves all parsing and view updates onto the main looper whatever thread
                // the callback arrived on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // body() is null when the HTTP status is not 2xx; any exception raised
                            // in this block is caught below and reported through getAwardListFail
                            // with the exception.
                            MyResp<List<AwardDto>> normalResp = response.body();
                            // Three outcomes: success delivers the data, an error code with a
                            // message goes to getAwardListFail with a null throwable, and any
                            // other code is passed with its message to onUnCacheReqHandle.
                            if( RespTool.isMyRespCodeSuccess(normalResp) ){
                                GLog.log("奖励列表获取成功");
                                List<AwardDto> result = normalResp.getData();

                                // Re-checked here because detachView may have run while the
                                // request was in flight; a detached presenter then only logs.
                                if( isViewAttached() ){
                                    getView().dismissListRefresh();
                                    //返回成功
                                    getView().getAwardListSuccess(result,refreshType);
                                }

                            }else if( RespTool.isMyRespCodeErrorWithMsg(normalResp) ){
                                GLog.logD(normalResp.getResultMessage());
                                if( isViewAttached() ){
                                    getView().dismissListRefresh();
                                    getView().getAwardListFail(normalResp.getResultMessage(),null);
                                }

                            }else{
                                if( isViewAttached() ){
                                    getView().dismissListRefresh();
                                    getView().onUnCacheReqHandle(normalResp.getResultCode(),normalResp.getResultMessage());
                                }

                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if( isViewAttached() ){
                                getView().dismissListRefresh();
                                getView().getAwardListFail("奖励列表获取失败：",e);
                            }

                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<MyResp<List<AwardDto>>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if( isViewAttached() ){
                            getView().dismissListRefresh();
                            // Transport failures map to view states: UnknownHostException and
                            // ConnectException to onNetErr, either timeout type to onNetBad, and
                            // anything else to getAwardListFail.
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                //网络请求超时
                                getView().onNetBad();
                            }else if( t instanceof ConnectException){
                                getView().onNetErr();
                            }else {
                                getView().getAwardListFail("未知异常",t);
                            }
                        }


                    }
                });

            }
        });
    }



    //获取已兑奖励列表
    public void getHExAwardList(Long startDate, Long endDate, final int status, final int refresh) {
        // Unlike getAwardList, this method shows and hides the refresh bar on every call, with no
        // refresh-type condition.
        if (!isViewAttached()) return;
        //检查网络
        if( !NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissListRefresh();
            return;
        }else{
            getView().hideNetErr();
        }

        getView().showListRefresh();

        final AccountDto accountDto = VerifyCache.getLoginAccount();
        final BabyDto babyDto = PluginApplication.managingBabyDto;

        HashMap<String,String> data = new HashMap<>();
        // status is sent as HasExPrizeStatus, the field HExAwardDto marks 0 for unused and 1 for
        // used; refresh is echoed to the server and back to getHExAwardListSuccess.
        data.put("HasExPrizeStatus",String.valueOf(status));
        data.put("StartDate",String.valueOf(startDate));
        data.put("EndDate",String.valueOf(endDate));
        data.put("Refresh",String.valueOf(refresh));

        requestSerive.getHasExPrizeList(data,accountDto.getUserToken(),babyDto.getBabyToken(),accountDto.getPingCode()).enqueue(new Callback<MyResp<List<HExAwardDto>>>() {
            @Override
            public void onResponse(Call<MyResp<List<HExAwardDto>>> call, final Response<MyResp<List<HExAwardDto>>> response) {

                // Same posting, outcome handling and failure mapping as getAwardList, but reported
                // through the exchanged-reward view callbacks.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<List<HExAwardDto>> normalResp = response.body();
                            if( RespTool.isMyRespCodeSuccess(normalResp) ){
                                GLog.log("已兑换奖励列表获取成功");
                                List<HExAwardDto> result = normalResp.getData();

                                if( isViewAttached() ){
                                    getView().dismissListRefresh();
                                    //返回成功
                                    getView().getHExAwardListSuccess(result,refresh);
                                }

                            }else if( RespTool.isMyRespCodeErrorWithMsg(normalResp) ){
                                GLog.logD(normalResp.getResultMessage());
                                if( isViewAttached() ){
                                    getView().dismissListRefresh();
                                    getView().getHExAwardListFail(normalResp.getResultMessage(),null);
                                }

                            }else{
                                if( isViewAttached() ){
                                    getView().dismissListRefresh();
                                    getView().onUnCacheReqHandle(normalResp.getResultCode(),normalResp.getResultMessage());
                                }

                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if( isViewAttached() ){
                                getView().dismissListRefresh();
                                getView().getHExAwardListFail("已兑换奖励列表获取失败：",e);
                            }

                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<HExAwardDto>>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if( isViewAttached() ){
                            getView().dismissListRefresh();
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                //网络请求超时
                                getView().onNetBad();
                            }else if( t instanceof ConnectException){
                                getView().onNetErr();
                            }else {
                                getView().getHExAwardListFail("未知异常",t);
                            }
                        }


                    }
                });

            }
        });
    }





    //中断 释放
    public void detachView(){
        // After this, isViewAttached is false, so callbacks for requests still in flight skip the
        // view; the requests themselves are not cancelled.
        if( mView !=null){
            mView.clear();
            mView=null;
        }
    }
}
