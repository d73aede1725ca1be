/*
 * Fetches the baby the logged-in user is currently managing and reports the outcome to a view held
 * only weakly, so the presenter does not keep the view alive. getManagingBaby checks attachment
 * and network, shows loading, then sends the request with the login account's token and ping code.
 * Both callbacks are posted to the main looper before touching the view. A success is stored in
 * PluginApplication.managingBabyDto and CommonCache. A failed request falls back to the cached
 * baby before reporting an error. detachView should be called when the view goes away, so that
 * late callbacks find no view and do nothing.
 */
package com.solmenix.plan.module.mybaby.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.CommonCache;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.mybaby.view.IViewGetManageBaby;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.NetUtil;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 获取正在管理的宝贝
 */
public class PresenterGetManageBaby {
    private Handler handler;

    /**
     * Static, so the Retrofit instance and service are built once when the class loads and shared
     * by every presenter.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestSerive = retrofit.create(RequestService.class);

    protected WeakReference<IViewGetManageBaby> mView;//弱引用


    public PresenterGetManageBaby(IViewGetManageBaby iViewGetManageBaby) {
        this.mView = new WeakReference<>(iViewGetManageBaby);
        handler = new Handler(Looper.getMainLooper());//在子线程中运行view,需要用handle跑到主线程
    }

    /**
     * 判断view是否附加
     */
    public boolean isViewAttached() {
        // False after detachView or once the view has been garbage collected.
        return mView != null && mView.get() != null;
    }

    public IViewGetManageBaby getView() {
        if (mView != null) {
            return mView.get();
        }
        GLog.log("登录页View被回收走了");
        return null;
    }

    /**
     * 获取当前正在管理的宝贝
     */
    public void getManagingBaby() {

        // Without a view, there is nothing to report to, so no request is sent.
        if (!isViewAttached()) {
            return;
        }


        // When there is no network, the error is shown and no request or loading indicator is
        // started.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {
            getView().showNetErr();
            return;
        }

        getView().hideNetErr();

        getView().showLoading();

        AccountDto loginAccount = VerifyCache.getLoginAccount();
        Call<MyResp<BabyDto>> babyDtoCall = requestSerive.getUserBabyDetail(loginAccount.getUserToken(), loginAccount.getPingCode());
        babyDtoCall.enqueue(new Callback<MyResp<BabyDto>>() {
            @Override
            public void onResponse(Call<MyResp<BabyDto>> call, final Response<MyResp<BabyDto>> response) {

                // Retrofit callbacks may arrive off the main thread, so all view work is posted to
                // the main-looper handler.
                PresenterGetManageBaby.this.handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Exceptions such as a null body, when the HTTP call succeeded without a
                        // parsable MyResp, are routed to getManageBabyFail.
                        try {

                            MyResp<BabyDto> myResp = response.body();

                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                BabyDto babyDto = myResp.getData();

                                GLog.log("获取正在管理的宝贝成功");
                                // The global managed baby and the cache are updated only while a
                                // view is attached, so a response arriving after detach is
                                // discarded.
                                if (isViewAttached()) {
                                    PluginApplication.managingBabyDto = babyDto;
                                    CommonCache.saveBabyDto(babyDto);
                                    getView().dismissLoading();
                                    getView().getManageBabySuccess(babyDto);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().getManageBabyFail(myResp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    // Any response that is neither a success nor an error with a
                                    // message goes to onUnCacheReqHandle with its raw code and
                                    // message.
                                    getView().onUnCacheReqHandle(myResp.getResultCode(), myResp.getResultMessage());
                                }

                            }
                        } catch (Exception e) {
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().getManageBabyFail("获取正在管理的宝贝失败：", e);
                            }
                        }

                    }
                });

            }

            @Override
            public void onFailure(Call<MyResp<BabyDto>> call, final Throwable t) {

                PresenterGetManageBaby.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissLoading();

                            //请求失败时优先使用本地缓存的宝贝
                            if(CommonCache.hasBabyDtoCache()){
                                BabyDto babyDto = CommonCache.getBabyDto();
                                PluginApplication.managingBabyDto=babyDto;
                                getView().getManageBabySuccess(babyDto);
                            }
                            else{
                                // Host lookup failures and timeouts show the network error view;
                                // any other failure goes to getManageBabyFail with the throwable.
                                if (t instanceof UnknownHostException) {
                                    getView().showNetErr();
                                } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                    getView().showNetErr();
                                } else {
                                    getView().getManageBabyFail("网络异常,访问失败", t);
                                }
                            }


                        }
                    }
                });

            }
        });


    }


    /**
     * After this, isViewAttached stays false, so callbacks still in flight skip all view calls.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

}
