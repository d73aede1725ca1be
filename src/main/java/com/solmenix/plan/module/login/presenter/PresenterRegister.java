/*
 * Runs the register and phone-binding requests for a view implementing IViewRegister. doRegister
 * sends username, password, uvm and sex, then caches the returned account with its binding flag
 * cleared. doBind reads the cached account and sends a phone number with that account's userToken
 * and pingCode, so it depends on a login or register having stored one in VerifyCache first. Both
 * use the same pattern as the login presenter: a weakly held view, a main-looper Handler for
 * callbacks, and isViewAttached guards around view calls.
 */
package com.solmenix.plan.module.login.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.login.view.IViewRegister;
import com.solmenix.plan.util.GLog;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PresenterRegister {

    protected WeakReference<IViewRegister> mView;

    /**
     * Static, built once when this class loads; it is a separate instance from the login
     * presenter's.
     */
    public static Retrofit retrofit=RetrofitUtil.getRetrofit();
    public static RequestService requestSerive=retrofit.create(RequestService.class);

    private Handler handler;


    public PresenterRegister(IViewRegister mView) {
        this.mView = new WeakReference<IViewRegister>(mView);
        handler = new Handler(Looper.getMainLooper());
    }

    public boolean isViewAttached() {
        if (mView == null || mView.get() == null) {
            return false;
        }
        return true;
    }

    public IViewRegister getView() {
        if (mView != null) {
            return mView.get();
        }
        GLog.log("登录页View被回收走了");
        return null;
    }

    /**
     * userSex is passed through unchecked; AccountDto defines SEX_GIRL (0) and SEX_BOY (1) as its
     * values.
     */
    public void doRegister(final String username, String password,   String uvm ,final int userSex){

        if(!isViewAttached()){
            return ;
        }
        getView().showLoading();

        // The arguments go straight to regUser rather than into a form map as in doLogin.
        Call<MyResp<AccountDto>> call=  requestSerive.regUser(username, password, uvm,userSex);

        call.enqueue(new Callback<MyResp<AccountDto>>() {
            @Override
            public void onResponse(Call<MyResp<AccountDto>> call, final Response<MyResp<AccountDto>> response) {
                // 将数据请求的结果交给UI线程来处理
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The spinner is dismissed before the body is read, so it is gone even
                            // if reading the response throws.
                            if (isViewAttached()) {
                                getView().dismissLoading();
                            }
                            MyResp<AccountDto> resp=response.body();
                            if (RespTool.isMyRespCodeSuccess(resp) ) {
                                AccountDto account = resp.getData();
                                // Clears the binding flag as the password login does, before the
                                // account is cached.
                                account.setBindMobilePhone(AccountDto.NO_NEED_BIND_PHONE);
                                // Cached before the view is told, so after registerSuccess the
                                // view can read the new account from VerifyCache.
                                VerifyCache.saveLoginAccount(account);
                                GLog.log("完善信息成功，准备登录");
                                if (isViewAttached()) {
                                    getView().registerSuccess( );
                                }
                            }else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());
                                if(isViewAttached()){
                                    getView().registerFail(resp.getResultMessage(), null);
                                }
                            }else if(isViewAttached()){
                                getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().registerFail("完善信息失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<AccountDto>> call, final Throwable t) {
                // 将数据请求的结果交给UI线程来处理
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            // Exceptions map to messages exactly as in the login presenter: host
                            // and connect failures share one text, the two timeout types share
                            // another, and everything else is unknown.
                            getView().dismissLoading();
                            //根据异常给出响应的提示
                            if (t instanceof UnknownHostException) {
                                getView().registerFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().registerFail("访问超时", t);
                            }  else if (t instanceof ConnectException) {
                                getView().registerFail("网络异常,访问失败", t);
                            } else {
                                getView().registerFail( "未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Requires an account already in VerifyCache; its token and ping code identify the session the
     * phone is bound to.
     */
    public void doBind(String phone){

        if(!isViewAttached()){
            return ;
        }
        getView().showLoading();

        AccountDto accountDto = VerifyCache.getLoginAccount();


        GLog.log("token:" + accountDto.getUserToken() );

        // The response's String data is never read; only its result code and message decide the
        // outcome.
        Call<MyResp<String>> call=  requestSerive.bindMobilePhone(phone, accountDto.getUserToken(), accountDto.getPingCode());

        call.enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                // 将数据请求的结果交给UI线程来处理
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getView().dismissLoading();
                            MyResp<String> resp=response.body();
                            // Success only notifies the view; the cached account's bindMobilePhone
                            // is left as it was.
                            if (RespTool.isMyRespCodeSuccess(resp) ) {
                                if (isViewAttached()) {
                                    getView().bindPhoneSuccess( );
                                }
                            }else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());
                                if(isViewAttached()){
                                    getView().bindPhoneFail(resp.getResultMessage(), null);
                                }
                            }else if(isViewAttached()){
                                // Codes matching neither the success check nor the
                                // error-with-message check are passed raw to the view's shared
                                // handler.
                                getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().bindPhoneFail("绑定失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<String>> call, final Throwable t) {
                // 将数据请求的结果交给UI线程来处理
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        // Without an attached view, the failure is only logged.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            //根据异常给出响应的提示
                            if (t instanceof UnknownHostException) {
                                getView().bindPhoneFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().bindPhoneFail("访问超时", t);
                            }  else if (t instanceof ConnectException) {
                                getView().bindPhoneFail("网络异常,访问失败", t);
                            } else {
                                getView().bindPhoneFail( "未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * After this, doRegister and doBind return at once, and pending callbacks skip the view; a
     * register that succeeds later still writes the cache.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

}
