/*
 * Drives the dream seed screen: loads a page of seeds and pins, deletes, adds or updates one seed
 * through a shared Retrofit service, then reports each outcome to an IViewSeed. Each public
 * request method runs in the same order. It checks that the view is still attached, checks
 * connectivity, swaps the indicators, reads the login account and managed baby tokens, and
 * enqueues the call. Each callback posts its work to a main-looper Handler. Responses are split
 * into success, error with a message, or other by RespTool, and transport failures are split by
 * exception type. The view is held weakly, and detachView drops it so later requests return at
 * once.
 */
package com.solmenix.plan.module.dream.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.dream.bean.SeedDto;
import com.solmenix.plan.module.dream.view.IViewSeed;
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
 * @Description: 梦想种子模块的Presenter
 */

public class PresenterSeed {

    /**
     * Static, so one Retrofit instance is created when the class loads and is shared by every
     * PresenterSeed.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    /**
     * Built once from that Retrofit instance; every request method in this class sends its call
     * through this service object.
     */
    public static RequestService requestSerive = retrofit.create(RequestService.class);
    //Handler用于Retrofit复写回调函数时，切换到主线程
    private Handler handler;
    /**
     * Weak, so a request still in flight does not keep the view alive. detachView clears it and
     * sets it to null, after which isViewAttached returns false.
     */
    protected WeakReference<IViewSeed> mView;

    /**
     * The handler is bound to the main looper whatever thread builds the presenter, so every view
     * callback posted through it runs on the main thread.
     */
    public PresenterSeed(IViewSeed baseView) {
        mView = new WeakReference<IViewSeed>(baseView);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * True only when detachView has not run and the view has not been collected. Each request
     * method checks it before starting, and the callbacks check it again because the view can go
     * away while a request is pending.
     */
    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    /**
     * Returns null in both missing cases, but logs only when detachView has nulled the field. A
     * collected referent returns null silently.
     */
    public IViewSeed getView() {
        if (mView != null) {
            return mView.get();
        } else {
            GLog.log("梦想种子View被回收走了");
            return null;
        }
    }

    /**
     * 获取所有的梦想种子
     *
     * @param page
     */
    public void getSeed(int page) {
        // A detached view means nothing to report to, so no request is sent.
        if (!isViewAttached()){
            return;
        }
        // Offline check happens before any indicator is shown. In that case the net error is
        // shown, the refresh is ended, and no call is enqueued.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissListRefresh();
            return;
        }
        // Clears an earlier net error, then shows the list refresh. Every response and failure
        // path below dismisses that refresh again.
        getView().hideNetErr();
        getView().showListRefresh();

        // Both tokens are read at call time, so a login account and a managed baby must already be
        // set. Their getters are called without a null check.
        final AccountDto accountCache = VerifyCache.getLoginAccount();
        final BabyDto babyCache = PluginApplication.managingBabyDto;
        // The page number is passed on unchanged. enqueue returns at once, and the outcome arrives
        // later in onResponse or onFailure.
        requestSerive.getSeedList(page, accountCache.getUserToken(), babyCache.getBabyToken()).enqueue(new Callback<MyResp<List<SeedDto>>>() {
            @Override
            public void onResponse(Call<MyResp<List<SeedDto>>> call, final Response<MyResp<List<SeedDto>>> response) {
                // Moves the handling onto the main thread before any view method is called.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The refresh is dismissed before the body is inspected, so every
                            // received response ends the indicator, whatever its result code.
                            getView().dismissListRefresh();

                            // body() can be null for an unsuccessful HTTP status. Any exception
                            // raised while handling the body falls to the catch below rather than
                            // escaping the Runnable.
                            MyResp<List<SeedDto>> myResp = response.body();
                            // Success hands the data list to the view. An error with a message
                            // reports that message with a null throwable. Anything else passes the
                            // raw code and message to onUnCacheReqHandle.
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                if (isViewAttached()){
                                    getView().getSeedSuccess(myResp.getData());
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                //请求失败，但是有对应的错误信息
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()){
                                    getView().getSeedFail(myResp.getResultMessage(), null);
                                }
                            } else if (isViewAttached()){
                                // Reached for a result that is neither a success nor an error
                                // carrying a message. The view decides what the code means.
                                getView().onUnCacheReqHandle(myResp.getResultCode(), myResp.getResultMessage());
                            }
                        } catch (Exception e) {
                            // Logs the exception, then reports a fixed failure text together with
                            // the exception itself.
                            GLog.logE(e);
                            if (isViewAttached()){
                                getView().getSeedFail("获取梦想种子失败：", e);
                                //防止Retrofit的异常把加载的ProgressBar无限显示
                                getView().dismissListRefresh();
                            }
                        }
                    }
                });
            }

            // Called for transport-level failures, where no HTTP response was received.
            @Override
            public void onFailure(Call<MyResp<List<SeedDto>>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Logged before the attached check, so the failure is recorded even when
                        // the view is gone.
                        GLog.logE(t);
                        if (isViewAttached()){
                            getView().dismissListRefresh();
                            // UnknownHostException and ConnectException both map to onNetErr,
                            // timeouts map to onNetBad, and any other throwable reaches
                            // getSeedFail. For example, a DNS lookup failure lands in onNetErr.
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().getSeedFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 指定某一的梦想种子顶置
     *
     * @param seedId
     */
    public void top(final int seedId, final int index) {
        // Follows the same flow as getSeed, but uses showLoading and dismissLoading instead of the
        // list refresh.
        if (!isViewAttached()){
            return;
        }
        // Offline, the loading indicator is dismissed even though it was never shown here, so any
        // earlier one is ended too.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissLoading();
            return;
        }
        getView().hideNetErr();
        getView().showLoading();

        final AccountDto accountCache = VerifyCache.getLoginAccount();
        final BabyDto babyCache = PluginApplication.managingBabyDto;
        // Only seedId is sent to the server. index is captured as final solely so topSuccess can
        // tell the view which list position to update.
        requestSerive.seedTop(seedId, accountCache.getUserToken(), babyCache.getBabyToken()).enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissed first so the loading indicator ends for every response
                            // code.
                            getView().dismissLoading();

                            MyResp<String> myResp = response.body();
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                if (isViewAttached()){
                                    // The position the caller passed in is handed back, not
                                    // anything taken from the response body.
                                    getView().topSuccess(index);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                //请求失败，但是有对应的错误信息
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()){
                                    getView().topFail(myResp.getResultMessage(), null);
                                }
                            } else if (isViewAttached()){
                                // Neither a success nor an error with a message, so the raw result
                                // is left to the view.
                                getView().onUnCacheReqHandle(myResp.getResultCode(), myResp.getResultMessage());
                            }
                        } catch (Exception e) {
                            GLog.logE(e);
                            if (isViewAttached()){
                                // A thrown exception reports a fixed text and the exception, then
                                // dismisses loading again.
                                getView().topFail("置顶梦想种子失败：", e);
                                //防止Retrofit的异常把加载的ProgressBar无限显示
                                getView().dismissLoading();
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
                        // Same failure mapping as getSeed, except that the fallback goes to
                        // topFail.
                        GLog.logE(t);
                        if (isViewAttached()){
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().topFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 删除某一个梦想种子
     *
     * @param seedId
     */
    public void delete(int seedId, final int index) {
        // Follows the same flow as top. The seed id goes to the server, and the index only goes
        // back to the view.
        if (!isViewAttached()){
            return;
        }
        // Offline means no delete request is sent and the list stays unchanged.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissLoading();
            return;
        }
        getView().hideNetErr();
        getView().showLoading();

        final AccountDto accountCache = VerifyCache.getLoginAccount();
        final BabyDto babyCache = PluginApplication.managingBabyDto;
        // The request carries only the id and the two tokens. The response data string is never
        // read.
        requestSerive.seedDelete(seedId, accountCache.getUserToken(), babyCache.getBabyToken()).enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getView().dismissLoading();

                            MyResp<String> myResp = response.body();
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                if (isViewAttached()){
                                    // deleteSuccess receives the caller's index, so the view
                                    // removes that position only after the server confirms.
                                    getView().deleteSuccess(index);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                //请求失败，但是有对应的错误信息
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()){
                                    getView().deleteFail(myResp.getResultMessage(), null);
                                }
                            } else if (isViewAttached()){
                                getView().onUnCacheReqHandle(myResp.getResultCode(), myResp.getResultMessage());
                            }
                        } catch (Exception e) {
                            GLog.logE(e);
                            if (isViewAttached()){
                                // Exceptions while handling the response report through deleteFail
                                // with the exception attached.
                                getView().deleteFail("删除梦想种子失败：", e);
                                //防止Retrofit的异常把加载的ProgressBar无限显示
                                getView().dismissLoading();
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
                        // Same failure mapping as the other requests, with the fallback going to
                        // deleteFail.
                        GLog.logE(t);
                        if (isViewAttached()){
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().deleteFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 新增梦想种子
     * @param seedName
     * @param targetPoints
     */
    public void add(String seedName, int targetPoints) {
        // Adds a seed. No index is involved, and the view is told only whether the add succeeded.
        if (!isViewAttached()){
            return;
        }
        // Offline stops here before showing loading, exactly like the other request methods.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissLoading();
            return;
        }
        getView().hideNetErr();
        getView().showLoading();

        final AccountDto accountCache = VerifyCache.getLoginAccount();
        final BabyDto  babyCache = PluginApplication.managingBabyDto;
        // seedName and targetPoints are passed on unchanged. Nothing here checks for an empty name
        // or a zero or negative target.
        requestSerive.seedAdd(seedName, targetPoints, accountCache.getUserToken(), babyCache.getBabyToken()).enqueue(new Callback<MyResp<String>>() {

            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getView().dismissLoading();

                            MyResp<String> myResp = response.body();
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                if (isViewAttached()){
                                    // The response data is not passed along, so the view has to
                                    // reload the list if it needs the new seed.
                                    getView().addSeedSuccess();
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                //请求失败，但是有对应的错误信息
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()){
                                    getView().addSeedFail(myResp.getResultMessage(), null);
                                }
                            } else if (isViewAttached()){
                                // Unrecognised result codes go to the view's shared handler, the
                                // same path the other requests use.
                                getView().onUnCacheReqHandle(myResp.getResultCode(), myResp.getResultMessage());
                            }
                        } catch (Exception e) {
                            GLog.logE(e);
                            if (isViewAttached()){
                                // Any exception raised while handling the body ends here.
                                getView().addSeedFail("新增梦想种子失败：", e);
                                //防止Retrofit的异常把加载的ProgressBar无限显示
                                getView().dismissLoading();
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
                        // Failures are logged, then mapped to net error, bad network, or
                        // addSeedFail.
                        GLog.logE(t);
                        if (isViewAttached()){
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().addSeedFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 修改梦想种子
     * @param seedId
     * @param seedName
     * @param targetPoints
     */
    public void update(final int seedId, String seedName, int targetPoints) {
        // Updates the name and target points of the seed with seedId. Unlike delete, no list
        // position is handed back.
        if (!isViewAttached()){
            return;
        }
        // The offline branch matches the other loading-style requests.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissLoading();
            return;
        }
        getView().hideNetErr();
        getView().showLoading();

        final AccountDto accountCache = VerifyCache.getLoginAccount();
        final BabyDto babyCache = PluginApplication.managingBabyDto;
        // All three seed values go to the server in one call, so a partial update has to resend
        // the values that did not change.
        requestSerive.seedUpdate(seedId, seedName, targetPoints, accountCache.getUserToken(), babyCache.getBabyToken()).enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getView().dismissLoading();

                            MyResp<String> myResp = response.body();
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                if (isViewAttached()){
                                    // The view is only signalled. The new values are not echoed
                                    // back from the response.
                                    getView().updateSeedSuccess();
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                //请求失败，但是有对应的错误信息
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()){
                                    getView().updateSeedFail(myResp.getResultMessage(), null);
                                }
                            } else if (isViewAttached()){
                                // Codes that are neither success nor a messaged error fall through
                                // to onUnCacheReqHandle.
                                getView().onUnCacheReqHandle(myResp.getResultCode(), myResp.getResultMessage());
                            }
                        } catch (Exception e) {
                            GLog.logE(e);
                            if (isViewAttached()){
                                // A handling exception reports through updateSeedFail with a fixed
                                // text.
                                getView().updateSeedFail("修改梦想种子失败：", e);
                                //防止Retrofit的异常把加载的ProgressBar无限显示
                                getView().dismissLoading();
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
                        // Follows the shared failure mapping, with the fallback going to
                        // updateSeedFail.
                        GLog.logE(t);
                        if (isViewAttached()){
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().updateSeedFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 释放对View的引用
     */
    public void detachView() {
        // Clears the referent first and then drops the field, so getView logs and returns null
        // afterwards. Pending callbacks then skip every view call that is guarded by
        // isViewAttached.
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }
}
