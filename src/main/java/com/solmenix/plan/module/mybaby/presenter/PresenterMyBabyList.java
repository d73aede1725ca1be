/*
 * Loads the baby data for the baby list screen. Each request method first checks that the view is
 * still attached. It then builds a Retrofit call from the login account in VerifyCache, plus the
 * managing baby in PluginApplication for the list, and enqueues it on the static RequestService.
 * Every callback is posted to a main-looper Handler so that view methods run on the UI thread.
 * Each callback checks attachment again, because the weakly held view may have been collected or
 * detached while the request was in flight. Replies split three ways through RespTool (success,
 * error with message, any other code), and transport failures are sorted by exception type.
 */
package com.solmenix.plan.module.mybaby.presenter;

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
import com.solmenix.plan.module.mybaby.bean.FamilyBabyDto;
import com.solmenix.plan.module.mybaby.view.IViewMyBabyList;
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

public class PresenterMyBabyList {
    /**
     * Held weakly so that a pending request does not keep the screen alive; detachView clears and
     * nulls it so that later callbacks skip all view calls.
     */
    protected WeakReference<IViewMyBabyList> mView;// 持有Activity引用，主动释放
    /**
     * Static, so it is built once when the class loads and shared by every presenter instance;
     * requestSerive below is created from it at the same time.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestSerive = retrofit.create(RequestService.class);
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread delivers
     * the Retrofit callback.
     */
    private Handler handler;

    public PresenterMyBabyList(IViewMyBabyList aView) {
        mView = new WeakReference(aView);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 页面是否活着
     *
     * @return
     */
    public boolean isViewAttached() {
        // False both after detachView (field null) and after the view object has been collected
        // (referent null).
        return mView != null && mView.get() != null;
    }

    /**
     * Returns null in two cases, after detach or after collection, but the log line only fires for
     * the detached case; callers guard with isViewAttached first.
     */
    public IViewMyBabyList getView() {
        if (mView != null) {
            return mView.get();
        } else {
            GLog.log("Baby列表页View被回收走了");
            return null;
        }
    }
    /**
     * 获取是否有自己的no.1宝贝
     *
     */
    public void getHasBabySelf() {
        // Without an attached view nothing is requested at all, so no callback will ever arrive
        // for this call.
        if (!isViewAttached()) return;
        final AccountDto loginAccount = VerifyCache.getLoginAccount();
        // Sends only the account's user token and ping code; VerifyCache.getLoginAccount() is used
        // without a null check, so a login account must already exist.
        requestSerive.getHasBabySelf(loginAccount.getUserToken(),loginAccount.getPingCode()).enqueue(new Callback<MyResp<HashMap<String,String>>>() {
            @Override
            public void onResponse(Call<MyResp<HashMap<String,String>>> call, final Response<MyResp<HashMap<String,String>>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while reading or dispatching the reply, for example a null
                        // body reaching resp.getData(), is caught below and reported through
                        // getHasBabySelfFail.
                        try{
                            MyResp<HashMap<String,String>> resp = response.body();
                            if (RespTool.isMyRespCodeSuccess(resp)){
                                HashMap<String,String> hasBaby = resp.getData();
                                GLog.log("获取是否有自己宝贝成功");
                                if (isViewAttached()){
                                    getView();
                                    // Only the presence of the data map decides the answer: a null
                                    // map reports false, and any returned map, even an empty one,
                                    // reports true.
                                    if (hasBaby == null){
                                       getView().getHasBabySelfSuccess(false);
                                    }else {
                                        getView().getHasBabySelfSuccess(true);
                                    }
                                }
                            }else if (RespTool.isMyRespCodeErrorWithMsg(resp)){
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached())getView().getHasBabySelfFail(resp.getResultMessage(),null);
                            }else {
                                // Codes that are neither success nor an error carrying a message
                                // go to onUnCacheReqHandle with the raw result code and message
                                // for the view to handle.
                                if (isViewAttached())getView().onUnCacheReqHandle(resp.getResultCode(),resp.getResultMessage());
                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if (isViewAttached())getView().getHasBabySelfFail("获取正在管理的宝贝失败：",e);
                        }
                    }
                });
            }
            @Override
            public void onFailure(Call<MyResp<HashMap<String,String>>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()){
                            // UnknownHostException and ConnectException get the same network
                            // message, the two timeout types share one message, and anything else
                            // is reported as unknown.
                            if (t instanceof UnknownHostException) {
                                getView().getHasBabySelfFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().getHasBabySelfFail("访问超时", t);
                            } else if (t instanceof ConnectException){
                                getView().getHasBabySelfFail("网络异常,访问失败", t);
                            }else {
                                getView().getHasBabySelfFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * 获取用户对应的宝贝列表
     *
     */
    public void getUserBabyList() {
        if (!isViewAttached())return;
        // With no network the request is skipped: the view shows its network error and loading is
        // dismissed. Otherwise any earlier network error is hidden before loading starts.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissLoading();
            return;
        }else {
            getView().hideNetErr();
        }
        getView().showLoading();
        final AccountDto loginAccount = VerifyCache.getLoginAccount();
        // The managing baby is read at call time and its baby token is sent along with the account
        // credentials, so PluginApplication.managingBabyDto must be set before this runs.
        final BabyDto managingBabyDto = PluginApplication.managingBabyDto;
        requestSerive.getUserBabyList(managingBabyDto.getBabyToken(),loginAccount.getUserToken(),loginAccount.getPingCode()).enqueue(new Callback<MyResp<List<FamilyBabyDto>>>() {
            @Override
            public void onResponse(Call<MyResp<List<FamilyBabyDto>>> call, final Response<MyResp<List<FamilyBabyDto>>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            MyResp<List<FamilyBabyDto>> resp = response.body();
                            if (RespTool.isMyRespCodeSuccess(resp)){
                                GLog.log("获取宝贝列表成功");
                                // In every branch the outcome is reported before dismissLoading,
                                // and only while the view is still attached.
                                if (isViewAttached()){
                                    getView().getUserBabyListSuccess(resp.getData());
                                    getView().dismissLoading();
                                }
                            }else if (RespTool.isMyRespCodeErrorWithMsg(resp)){
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()){
                                    getView().getUserBabyListFail(resp.getResultMessage(),null);
                                    getView().dismissLoading();
                                }
                            }else {
                                if (isViewAttached()){
                                    getView().onUnCacheReqHandle(resp.getResultCode(),resp.getResultMessage());
                                    getView().dismissLoading();
                                }
                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if (isViewAttached()){
                                getView().getUserBabyListFail("获取宝贝列表失败：",e);
                                getView().dismissLoading();
                            }
                        }
                    }
                });
            }
            @Override
            public void onFailure(Call<MyResp<List<FamilyBabyDto>>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()){
                            // Loading is dismissed before classification. Here network and timeout
                            // failures switch the view into its network-error or bad-network state
                            // rather than calling the list failure method, which only receives the
                            // other exceptions.
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException){
                                getView().onNetErr();
                            }else {
                                getView().getUserBabyListFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 解绑activity,销毁view对象
     */
    public void detachView() {
        // Clearing and nulling the reference makes isViewAttached false, so replies still in
        // flight reach no view method.
        if (null != mView) {
            mView.clear();
            mView = null;
        }
    }
}
