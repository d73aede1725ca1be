/*
 * Loads three independent data sets for the circle home screen: recommended news, the channel list
 * and the ad list. Each is sent as its own asynchronous Retrofit request, and its callbacks post
 * to a main-thread Handler before they touch the view, which is held weakly. Only getRecNewsList
 * checks connectivity and shows the refresh indicator. getNewsClassList and getAdList instead stay
 * silent on network-type failures and report only other throwables. All three responses dismiss
 * the same list refresh indicator, so the methods can be called in any order. A response is sorted
 * into success, error with message, or any other result code, which goes to onUnCacheReqHandle.
 */
package com.solmenix.plan.module.circle.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.circle.bean.AdDto;
import com.solmenix.plan.module.circle.bean.ChannelDto;
import com.solmenix.plan.module.circle.bean.NewsDto;
import com.solmenix.plan.module.circle.view.IViewCircleHomeList;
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
import java.util.Map;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PresenterCircleHomeList {
    /**
     * Static, so one Retrofit instance and one service proxy, created when the class loads, serve
     * every instance of this presenter.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestSerive = retrofit.create(RequestService.class);

    /**
     * Weak, so the presenter never keeps the view alive; detachView sets it to null.
     */
    protected WeakReference<IViewCircleHomeList> mView;
    /**
     * Main-looper Handler; every callback posts its work here, so view methods run on the UI
     * thread.
     */
    private Handler handler;
    
    /**
     * The Handler is created here with the main looper, so constructing the presenter on a
     * background thread still delivers results to the UI thread.
     */
    public PresenterCircleHomeList(IViewCircleHomeList view) {
        mView = new WeakReference<>(view);
        handler = new Handler(Looper.getMainLooper());
    }
    /**
     * False after detachView and also once the view has been garbage-collected.
     */
    public boolean isViewAttached(){
        return mView != null && mView.get() != null;
    }

    /**
     * Returns null either after detachView, when it logs, or after the view was collected, when it
     * does not log because mView is still set.
     */
    public IViewCircleHomeList getView(){
        if (mView != null) {
            return mView.get();
        }
        GLog.log("圈子主页页View被回收走了");
        return null;
    }

    /**
     * After this, isViewAttached is false, so callbacks that arrive later skip every view call it
     * guards.
     */
    public void detachView()  {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }
    /**
     * 获取圈子推荐列表
     * @param AgeGroupId 年龄组Id
     */
    public  void getRecNewsList(int AgeGroupId, Long StartDate,Long EndDate,int Refresh) {
    	// Without an attached view nothing is sent, because the view is needed for its Context and
    	// for the refresh indicator.
    	if (!isViewAttached()) {
            return;
        }
    	// The only one of the three loaders that checks connectivity; when offline it shows the
    	// error, closes the refresh indicator and sends nothing.
    	if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {
    		getView().onNetErr();
    		getView().dismissListRefresh();
            return;
        }
    	
    	// Clears an earlier network-error state and shows the refresh indicator before the request
    	// starts.
    	getView().hideNetErr();
    	getView().showListRefresh();

        // Account and baby are read from global state at call time; their tokens go as separate
        // arguments next to the query map.
        final AccountDto accountDto = VerifyCache.getLoginAccount();
        final BabyDto babyDto = PluginApplication.managingBabyDto;
    	
        // Every value is sent as text, e.g. AgeGroupId 3 becomes "3"; a null Long date becomes the
        // text "null" through String.valueOf.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("AgeGroupId",String.valueOf(AgeGroupId));
        maps.put("StartDate",String.valueOf(StartDate));
        maps.put("EndDate",String.valueOf(EndDate));
        maps.put("Refresh",String.valueOf(Refresh));
       
        Call<MyResp<List<NewsDto>>> call = requestSerive.getRecNewsList(maps, 
        		accountDto.getUserToken(),
        		babyDto.getBabyToken());
        // enqueue returns at once; the outcome arrives later in onResponse or onFailure.
        call.enqueue(new Callback<MyResp<List<NewsDto>>>(){
        	


            @Override
            public void onResponse(Call<MyResp<List<NewsDto>>> call, final Response<MyResp<List<NewsDto>>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        	// The refresh indicator is closed first, before the body is examined,
                        	// whatever the outcome.
                        	getView().dismissListRefresh();
                            MyResp<List<NewsDto>> myResp = response.body();
                            // Success passes the list, an error that carries a message passes only
                            // that message, and any other code goes with its message to
                            // onUnCacheReqHandle.
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                GLog.log("获取圈子推荐列表数据成功");

                                if (isViewAttached()) {
                                	// Refresh is passed back unchanged, so the view can tell which
                                	// kind of load produced this data.
                                	getView().getRecNewsListSuccess(myResp.getData(),Refresh);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                GLog.logD(myResp.getResultMessage());

                                if (isViewAttached()) {
                                	getView().getRecNewsListFail(myResp.getResultMessage(),null);
                                }

                            } else {
                                if (isViewAttached()) {
                                	getView().onUnCacheReqHandle(myResp.getResultCode(),myResp.getResultMessage());
                                }

                            }
                        } catch (Exception e) {
                            // Any exception thrown while handling the response is logged and sent
                            // to the view with a fixed message; the refresh indicator is closed
                            // again.
                            GLog.logE(e);

                            if (isViewAttached()) {
                            	getView().getRecNewsListFail("获取日成长记录失败：",e);
                            	getView().dismissListRefresh();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<NewsDto>>> call, final Throwable t) {
                // Transport-level failure, meaning no usable HTTP response arrived.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        GLog.logE(t);

                        if (isViewAttached()) {
                            getView().dismissListRefresh();

                            // Unknown host and refused connection both map to onNetErr, either
                            // kind of timeout maps to onNetBad, and any other throwable goes to
                            // getRecNewsListFail.
                            if (t instanceof UnknownHostException) {
                            	getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            	getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                            	getView().onNetErr();
                            } else {
                            	getView().getRecNewsListFail("未知异常", t);
                            }
                        }
                    }
                });
            };
        });
        
    }
    
    /**
     * 获取圈子频道列表
     * @param AgeGroupId 年龄组Id
     */
    public void getNewsClassList(int AgeGroupId) {
    	
    	// Unlike getRecNewsList, this method does not check connectivity and does not show the
    	// refresh indicator, yet its response still dismisses that shared indicator.
    	if (!isViewAttached()) {
            return;
        }

        final AccountDto accountDto = VerifyCache.getLoginAccount();
        final BabyDto babyDto = PluginApplication.managingBabyDto;
    	
        // The age group is passed directly as an argument, not in a query map.
        Call<MyResp<List<ChannelDto>>> call = requestSerive.getNewsClassList(AgeGroupId, 
        		accountDto.getUserToken(),
        		babyDto.getBabyToken());
        call.enqueue(new Callback<MyResp<List<ChannelDto>>>(){
        	


            @Override
            public void onResponse(Call<MyResp<List<ChannelDto>>> call, final Response<MyResp<List<ChannelDto>>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        	getView().dismissListRefresh();
                            MyResp<List<ChannelDto>> myResp = response.body();
                            // Same three-way split as the other loaders; on success the channel
                            // list goes to getNewsClassListSuccess with no refresh flag.
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                GLog.log("获取圈子频道数据成功");

                                if (isViewAttached()) {
                                	getView().getNewsClassListSuccess(myResp.getData());
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                GLog.logD(myResp.getResultMessage());

                                if (isViewAttached()) {
                                	getView().getNewsClassListFail(myResp.getResultMessage(),null);
                                }

                            } else {
                                if (isViewAttached()) {
                                	getView().onUnCacheReqHandle(myResp.getResultCode(),myResp.getResultMessage());
                                }

                            }
                        } catch (Exception e) {
                            GLog.logE(e);

                            // The exception path only reports the failure; the refresh indicator
                            // was already dismissed at the top of the try block, unless the
                            // exception came from that call.
                            if (isViewAttached()) {
                            	getView().getNewsClassListFail("获取日成长记录失败：",e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<ChannelDto>>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        GLog.logE(t);

                        // The refresh indicator is dismissed for every failure type, including the
                        // network-type failures that are otherwise ignored.
                        if (isViewAttached()) {
                        	getView().dismissListRefresh();

                            // 网络类异常不提示，其余异常交给视图处理
                            if (t instanceof UnknownHostException) {
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            } else if (t instanceof ConnectException) {
                            } else {
                            	getView().getNewsClassListFail("未知异常", t);
                            }
                        }
                    }
                });
            };
        });
        
    }
    
    /**
     * 获取广告列表
     * @param MainCircleAdSize 每页大小
     */
    public void getAdList(int MainCircleAdSize) {
    	// Like getNewsClassList, no connectivity check is made and no refresh indicator is shown
    	// before sending.
    	if (!isViewAttached()) {
            return;
        }

        final AccountDto accountDto = VerifyCache.getLoginAccount();
        final BabyDto babyDto = PluginApplication.managingBabyDto;
    	
        // The first argument is fixed at 0, and MainCircleAdSize is the page size.
        Call<MyResp<List<AdDto>>> call = requestSerive.getAdList(0,MainCircleAdSize, 
        		accountDto.getUserToken(),
        		babyDto.getBabyToken());
        call.enqueue(new Callback<MyResp<List<AdDto>>>(){
        	


            @Override
            public void onResponse(Call<MyResp<List<AdDto>>> call, final Response<MyResp<List<AdDto>>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        	// Dismisses the same shared list refresh indicator that getRecNewsList
                        	// shows.
                        	getView().dismissListRefresh();
                            MyResp<List<AdDto>> myResp = response.body();
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                GLog.log("获取圈子频道数据成功");

                                if (isViewAttached()) {
                                	// On success the ad list goes to getAdListSuccess; the other
                                	// outcomes follow the same split as the other loaders.
                                	getView().getAdListSuccess(myResp.getData());
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                GLog.logD(myResp.getResultMessage());

                                if (isViewAttached()) {
                                	getView().getAdListFail(myResp.getResultMessage(),null);
                                }

                            } else {
                                if (isViewAttached()) {
                                	getView().onUnCacheReqHandle(myResp.getResultCode(),myResp.getResultMessage());
                                }

                            }
                        } catch (Exception e) {
                            GLog.logE(e);

                            if (isViewAttached()) {
                            	// Any exception thrown while handling the response is logged, and
                            	// the view receives it with a fixed message.
                            	getView().getAdListFail("获取日成长记录失败：",e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<AdDto>>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        GLog.logE(t);

                        if (isViewAttached()) {
                        	// The refresh indicator is closed for every failure type; only
                        	// throwables of a non-network type reach getAdListFail.
                        	getView().dismissListRefresh();

                            // 网络类异常不提示，其余异常交给视图处理
                            if (t instanceof UnknownHostException) {
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            } else if (t instanceof ConnectException) {
                            } else {
                            	getView().getAdListFail("未知异常", t);
                            }
                        }
                    }
                });
            };
        });
    }

}
