/*
 * Runs the two login requests for a login screen. doLogin sends username, password and uvm as a
 * map, and doWxLogin sends an authorization code; both go through one RequestService shared by
 * every instance. Each Retrofit callback re-posts its work to a main-looper Handler, so view calls
 * and the VerifyCache write run on the UI thread. The view is held weakly, and every view call
 * after the request is guarded by isViewAttached, so a closed screen is skipped rather than
 * called. On success the returned AccountDto is cached first and the view is told afterwards;
 * detachView ends view updates without cancelling a request in flight.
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
import com.solmenix.plan.module.login.view.IViewLogin;
import com.solmenix.plan.util.GLog;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PresenterLogin {

    protected WeakReference<IViewLogin> mView;

    /**
     * Static, so it is built once when the class loads and reused by every presenter instance and
     * call.
     */
    public static Retrofit retrofit=RetrofitUtil.getRetrofit();

    public static RequestService requestSerive=retrofit.create(RequestService.class);

    /**
     * Tied to the main looper in the constructor, so posted Runnables run on the UI thread
     * whichever thread Retrofit calls back on.
     */
    private Handler handler;


    public PresenterLogin(IViewLogin mView) {
        // A weak reference keeps a pending request from holding the screen in memory after it is
        // destroyed.
        this.mView = new WeakReference<IViewLogin>(mView);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * False after detachView has nulled mView, and also once the garbage collector has cleared the
     * referent.
     */
    public boolean isViewAttached() {
        if (mView == null || mView.get() == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns null in both detached cases, but logs only when mView itself is null; callers check
     * isViewAttached before using the result.
     */
    public IViewLogin getView() {
        if (mView != null) {
            return mView.get();
        }
        GLog.log("登录页View被回收走了");
        return null;
    }




    /**
     * Makes no request when no view is attached; uvm is sent unchanged.
     */
    public void doLogin(final String username,  final String password, String uvm){
        if(!isViewAttached()){
            return ;
        }
        // Every path below dismisses this again when the view is still attached.
        getView().showLoading();

        // The server reads these exact keys: Username, Password and Uvm.
        HashMap<String, String> map = new HashMap<>();
        map.put("Username", username); //用户号
        map.put("Password", password); //密码
        map.put("Uvm", uvm);

        Call<MyResp<AccountDto>> call=  requestSerive.login(map);

        // The call runs asynchronously and doLogin returns at once; the outcome arrives in
        // onResponse or onFailure.
        call.enqueue(new Callback<MyResp<AccountDto>>() {
            @Override
            public void onResponse(Call<MyResp<AccountDto>> call, final Response<MyResp<AccountDto>> response) {
                // 将数据请求的结果交给UI线程来处理
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Retrofit's body() is null when the HTTP status is not successful;
                            // any exception raised while handling the result is caught below and
                            // reported through loginFail.
                            MyResp<AccountDto> resp=response.body();
                            // The spinner is dismissed before branching, so each of the three
                            // outcomes starts with it gone.
                            if (isViewAttached()) {
                                getView().dismissLoading();
                            }
                            if (RespTool.isMyRespCodeSuccess(resp) ) {
                                AccountDto account = resp.getData();
                                // Clears the binding flag before caching, whatever the server
                                // returned for it.
                                account.setBindMobilePhone(AccountDto.NO_NEED_BIND_PHONE);
                                // Runs even if the view is gone, so a successful login is still
                                // cached after the screen closes.
                                VerifyCache.saveLoginAccount(account);
                                GLog.log("微信登录成功");
                                if (isViewAttached()) {
                                    getView().loginSuccess( );
                                }
                            }else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());
                                if(isViewAttached()){
                                    getView().loginFail(resp.getResultMessage(), null);
                                }
                            }else if(isViewAttached()){
                                getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            // Dismissed again because the exception may have come from any step of
                            // the success branch.
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().loginFail("登录失败：", e);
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
                        // A transport failure is logged even when no view is left to show it.
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            //根据异常给出响应的提示
                            if (t instanceof UnknownHostException) {
                                getView().loginFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().loginFail("访问超时", t);
                            }  else if (t instanceof ConnectException) {
                                getView().loginFail("网络异常,访问失败", t);
                            } else {
                                getView().loginFail( "未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Follows the same flow as doLogin, but it sends the code as a single argument, keeps the
     * server's bindMobilePhone and passes the account to wxLoginSuccess.
     */
    public void doWxLogin(String  authcode){
        if(!isViewAttached()){
            return ;
        }
        getView().showLoading();

        Call<MyResp<AccountDto>> call=  requestSerive.wxUserLogin(authcode);

        call.enqueue(new Callback<MyResp<AccountDto>>() {
            @Override
            public void onResponse(Call<MyResp<AccountDto>> call, final Response<MyResp<AccountDto>> response) {
                // 将数据请求的结果交给UI线程来处理
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<AccountDto> resp=response.body();
                            if (isViewAttached()) {
                                getView().dismissLoading();
                            }
                            if (RespTool.isMyRespCodeSuccess(resp) ) {
                                AccountDto account = resp.getData();

                                // No overwrite of bindMobilePhone here, so the cached value is
                                // whatever the server sent.
                                VerifyCache.saveLoginAccount(account);
                                GLog.log("登录成功");
                                if (isViewAttached()) {
                                    // The account is handed over, so the view can read its fields,
                                    // such as bindMobilePhone, without going back to the cache.
                                    getView().wxLoginSuccess(account);
                                }
                            }else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());
                                if(isViewAttached()){
                                    getView().wxLoginFail(resp.getResultMessage(), null);
                                }
                            }else if(isViewAttached()){
                                getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().wxLoginFail("登录失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<AccountDto>> call,final Throwable t) {
                // 将数据请求的结果交给UI线程来处理
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            //根据异常给出响应的提示
                            if (t instanceof UnknownHostException) {
                                getView().wxLoginFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().wxLoginFail("访问超时", t);
                            }  else if (t instanceof ConnectException) {
                                getView().wxLoginFail("网络异常,访问失败", t);
                            } else {
                               getView().wxLoginFail( "未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * After this, doLogin and doWxLogin return at once, and any callback still pending skips every
     * view call; its cache write on success still happens.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

}
