/*
 * Loads one channel's news page from the server and hands the outcome to a view that the presenter
 * holds only weakly. getNewsList first checks that a view is attached and that the network is up,
 * then builds the query map and sends the request asynchronously. Both Retrofit callbacks post
 * their work to a main-thread Handler, so every view method runs on the UI thread. A response is
 * sorted into success, error with message, or any other result code; a transport failure is sorted
 * by exception type. Once detachView runs, isViewAttached is false, so later callbacks skip the
 * view calls it guards.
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
import com.solmenix.plan.module.circle.bean.NewsDto;
import com.solmenix.plan.module.circle.view.IViewCircleChanelDetailList;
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

public class PresenterCircleChanelDetialList {
    /**
     * Static, so the Retrofit instance and its service proxy are built once, when the class loads,
     * and every presenter instance shares them.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestSerive = retrofit.create(RequestService.class);

    /**
     * Weak, so the presenter does not keep the view alive; detachView sets it to null.
     */
    protected WeakReference<IViewCircleChanelDetailList> mView;
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread whatever thread Retrofit
     * calls back on.
     */
    private Handler handler;
    
    public PresenterCircleChanelDetialList(IViewCircleChanelDetailList view) {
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
     * Returns null in two cases: after detachView, when it logs, or when the referent was
     * collected, when it does not log because mView is still set.
     */
    public IViewCircleChanelDetailList getView(){
        if (mView != null) {
            return mView.get();
        }
        GLog.log("圈子频道页View被回收走了");
        return null;
    }

    /**
     * Refresh is not read here; it is passed back unchanged to getNewsListSuccess, so the view can
     * match the data to the kind of load it asked for.
     */
    public  void getNewsList(int newsClassId,Long StartDate,Long EndDate,int Refresh) {
    	
    	if (!isViewAttached()) {
            return;
        }
    	// With no network the view gets the error state and its refresh indicator is closed, and
    	// no request is sent.
    	if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {
            getView().onNetErr();
            getView().dismissListRefresh();
            return;
        }
    	
    	// Clears any earlier network-error state and shows the refresh indicator before the
    	// request goes out.
    	getView().hideNetErr();
        getView().showListRefresh();

        // The login account and the managed baby are read from global state at call time; their
        // tokens go with the request.
        final AccountDto accountDto = VerifyCache.getLoginAccount();
        final BabyDto babyDto = PluginApplication.managingBabyDto;
    	
        // Every value is sent as text, e.g. newsClassId 12 becomes "12"; a null Long date becomes
        // the text "null" through String.valueOf.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("NewsClassId",String.valueOf(newsClassId));
        maps.put("StartDate",String.valueOf(StartDate));
        maps.put("EndDate",String.valueOf(EndDate));
        maps.put("Refresh",String.valueOf(Refresh));
       
        Call<MyResp<List<NewsDto>>> call = requestSerive.getNewsList(maps, 
        		accountDto.getUserToken(),
        		babyDto.getBabyToken());
        // enqueue returns at once; the result arrives later in one of the two callbacks below.
        call.enqueue(new Callback<MyResp<List<NewsDto>>>(){


            @Override
            public void onResponse(Call<MyResp<List<NewsDto>>> call, final Response<MyResp<List<NewsDto>>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getView().dismissListRefresh();
                            MyResp<List<NewsDto>> myResp = response.body();
                            // Three outcomes: success passes the data list, an error that carries
                            // a message passes that message, and anything else passes the raw code
                            // and message to onUnCacheReqHandle.
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                GLog.log("获取频道列表数据成功");

                                if (isViewAttached()) {
                                    getView().getNewsListSuccess(myResp.getData(),Refresh);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                GLog.logD(myResp.getResultMessage());

                                if (isViewAttached()) {
                                    getView().getNewsListFail(myResp.getResultMessage(),null);
                                }

                            } else {
                                if (isViewAttached()) {
                                    getView().onUnCacheReqHandle(myResp.getResultCode(),myResp.getResultMessage());
                                }

                            }
                        } catch (Exception e) {
                            // Any exception thrown while handling the response is logged, and the
                            // view receives it together with a fixed message.
                            GLog.logE(e);

                            if (isViewAttached()) {
                                getView().getNewsListFail("获取频道列表数据失败：",e);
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
                            // getNewsListFail.
                            if (t instanceof UnknownHostException) {
                            	getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            	getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                            	getView().onNetErr();
                            } else {
                            	getView().getNewsListFail("未知异常", t);
                            }
                        }
                    }
                });
            };
        });
        
    }
    /**
     * Clearing and nulling the reference makes isViewAttached false, so requests still in flight
     * skip their guarded view calls.
     */
    public void detachView()  {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

}
