/*
 * Loads and renames the dream board for the logged-in user and the managed baby, holding the
 * screen's view behind a weak reference. Each request method checks that the view is attached and
 * the network is up, shows loading, then enqueues a Retrofit call carrying the user token and baby
 * token. Both callbacks post to the main thread. There they route the outcome to a success,
 * failure or network-state method on the view. After detachView, later callbacks skip every view
 * call guarded by isViewAttached.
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
import com.solmenix.plan.module.dream.bean.DreamBoardDto;
import com.solmenix.plan.module.dream.view.IViewDream;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.NetUtil;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PresenterDream {

    /**
     * Built once when the class loads and shared by every presenter instance.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestSerive = retrofit.create(RequestService.class);
    /**
     * Weak so that a pending callback does not keep the view alive; detachView sets it to null.
     */
    protected WeakReference<IViewDream> mView;
    /**
     * Bound to the main looper; callbacks post their work here so view methods run on the UI
     * thread, whichever thread delivered the result.
     */
    private Handler handler;

    public PresenterDream(IViewDream mView) {
        this.mView = new WeakReference<>(mView);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * False after detachView or once the view has been garbage collected.
     */
    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    /**
     * Returns null in two cases: after detachView, with a log line, or silently when the weak
     * reference was cleared. Callers should check isViewAttached first.
     */
    public IViewDream getView() {
        if (mView != null) {
            return mView.get();
        }
        GLog.log("梦想板View被回收走了");
        return null;
    }

    //获取梦想板
    public void getDreamBoard() {

        //如果View已经被回收 则返回
        if (!isViewAttached()) {
            // A detached view means no request is sent; updateDreamBoardTitle starts with the same
            // guard.
            return;
        }

        //如果网络出错
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {

            // Without a network the error state is shown and loading removed, and the method
            // returns before reading the account or baby data.
            getView().onNetErr();
            getView().dismissLoading();
            return;
        }

        getView().hideNetErr();
        getView().showLoading();


        // The account and the managing baby are dereferenced without checks; if either is null,
        // NullPointerException is thrown here on the caller's thread and no request is sent.
        AccountDto accountDto = VerifyCache.getLoginAccount();
        BabyDto managingBaby = PluginApplication.managingBabyDto;

        requestSerive.getDreamBoard(accountDto.getUserToken(), managingBaby.getBabyToken()).enqueue(new Callback<MyResp<DreamBoardDto>>() {

            @Override
            public void onResponse(Call<MyResp<DreamBoardDto>> call, final Response<MyResp<DreamBoardDto>> response) {
                handler.post(new Runnable() {  //在主线程处理
                    @Override
                    public void run() {
                        try {
                            // Runs before any attachment check; if the view is gone, the
                            // NullPointerException from getView() is caught below and only logged.
                            getView().dismissLoading();

                            // Retrofit gives a null body for a non-2xx status, and any exception
                            // raised while handling it ends in the catch.
                            MyResp<DreamBoardDto> resp = response.body();

                            // A success code passes the board data to the view, and an error code
                            // with a message reports that message as a failure. Any other code
                            // goes to onUnCacheReqHandle with the raw code and message.
                            if (RespTool.isMyRespCodeSuccess(resp)) {

                                if (isViewAttached()) {
                                    getView().getDreamBoardSuccess(resp.getData());

                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());

                                if (isViewAttached()) {
                                    getView().getDreamBoardFail(resp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception during handling is reported as a failed load and the
                            // list refresh is stopped.
                            GLog.logE(e);

                            if (isViewAttached()) {
                                getView().getDreamBoardFail("获取梦想板失败：", e);
                                getView().dismissListRefresh();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<DreamBoardDto>> call, final Throwable t) {
                handler.post(new Runnable() {  //在主线程处理
                    @Override
                    public void run() {
                        GLog.logE(t);

                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().dismissListRefresh();

                            // UnknownHostException and ConnectException become onNetErr, both
                            // timeout types become onNetBad, and anything else is a failure with a
                            // generic message; a failed DNS lookup, for example, takes the first
                            // branch.
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().getDreamBoardFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    //修改梦想板名称
    public void updateDreamBoardTitle(final String boardTitle) {

        //如果View已经被回收 则返回
        if (!isViewAttached()) {
            return;
        }

        //如果网络出错
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {

            getView().onNetErr();
            getView().dismissLoading();
            return;
        }

        getView().hideNetErr();
        getView().showLoading();

        AccountDto accountDto = VerifyCache.getLoginAccount();
        BabyDto managingBaby = PluginApplication.managingBabyDto;

        // boardTitle is final so the callbacks can capture it; on success the view gets this local
        // title, and the response's String data is not read.
        requestSerive.updateDreamBoardTitle(boardTitle, accountDto.getUserToken(), managingBaby.getBabyToken()).enqueue(new Callback<MyResp<String>>() {

            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {  //在主线程处理
                    @Override
                    public void run() {
                        try {
                            getView().dismissLoading();

                            MyResp<String> resp = response.body();

                            if (RespTool.isMyRespCodeSuccess(resp)) {

                                if (isViewAttached()) {
                                    getView().updateDreamBoardTitleSuccess(boardTitle);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());

                                if (isViewAttached()) {
                                    // Title-update errors go through getDreamBoardFail, the same
                                    // view method used when loading the board fails.
                                    getView().getDreamBoardFail(resp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            GLog.logE(e);

                            if (isViewAttached()) {
                                getView().getDreamBoardFail("修改梦想板名称失败：", e);
                                getView().dismissListRefresh();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<String>> call, final Throwable t) {
                handler.post(new Runnable() {  //在主线程处理
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().dismissListRefresh();

                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().getDreamBoardFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }




    /**
     * Clears and drops the reference, so callbacks still in flight find isViewAttached false and
     * skip the view calls it guards.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }


}
