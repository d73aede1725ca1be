/*
 * Sends the family edit requests and reports each outcome to an operation view: renaming a member,
 * renaming the family, leaving a family, and requesting an invite for a phone number. Every
 * request takes the same path. It checks the weakly held view, shows loading, and reads the login
 * account and the managed baby from global state for tokens. It then enqueues the call and posts
 * the result to the main thread. There the result is sorted into success, server error with
 * message, or some other code. A successful family rename also updates the cached managed baby's
 * family name. Transport failures become fail callbacks carrying a message, not network-state
 * screens.
 */
package com.solmenix.plan.module.myfamily.presenter;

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
import com.solmenix.plan.module.myfamily.bean.FamilyMemberDto;
import com.solmenix.plan.module.myfamily.view.IViewFamilyOperate;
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

public class PresenterFamilyOperate {
    /**
     * Shared by all instances and created once, when the class loads.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestSerive = retrofit.create(RequestService.class);
    /**
     * A weak reference, so a pending request never keeps the view alive. It is cleared by
     * detachView.
     */
    protected WeakReference<IViewFamilyOperate> mView;
    private Handler handler;


    public PresenterFamilyOperate(IViewFamilyOperate view) {
        mView = new WeakReference<IViewFamilyOperate>(view);
        // Main-looper Handler; each callback body is posted here, so view methods run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * False after detachView, and also after the view has been garbage collected.
     */
    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    /**
     * Returns null after detachView, with a log entry. If the referent was collected, it returns
     * null silently.
     */
    public IViewFamilyOperate getView() {
        if (mView != null) {
            return mView.get();
        } else {
            GLog.log("家庭成员操作成员列表页View被回收走了");
            return null;
        }
    }

    /**
     * 修改家庭成员名字
     */
    public void updateFamilyMemberName(FamilyMemberDto familyMemberDto) {
        // With no view there is no one to report to, so no request is made.
        if (!isViewAttached()) {
            return;
        }

        getView().showLoading();

        // The login account and the managed baby must be set before the call, since their tokens
        // are read directly.
        final AccountDto loginAccount = VerifyCache.getLoginAccount();
        HashMap<String, String> par = new HashMap<String, String>();
        // The member id is sent as decimal text, so an id of 42 becomes the string 42. The name is
        // sent as the DTO holds it.
        par.put("FamilyMemberId", String.valueOf(familyMemberDto.getFamilyMemberId()));
        par.put("FamilyMemberName", familyMemberDto.getFamilyMemberName());
        BabyDto managingBabyDto = PluginApplication.managingBabyDto;

        // The map becomes the request parameters, and the three tokens go alongside it. The call
        // is asynchronous, so this method returns before any result.
        requestSerive.updateFamilyMemberName(par,managingBabyDto.getBabyToken(),loginAccount.getUserToken(),loginAccount.getPingCode()).enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            MyResp<String> myResp = response.body();
                            // Each branch dismisses loading before reporting, so the spinner
                            // clears on every handled outcome while the view is attached.
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                GLog.log("修改家庭成员名称成功");
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().updateFamilyMemberNameSuccess();
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().updateFamilyMemberNameFail(myResp.getResultMessage(), null);
                                }
                            }else{
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(myResp.getResultCode(),myResp.getResultMessage());
                                }
                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().updateFamilyMemberNameFail("修改家庭成员名称失败：", e);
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
                        GLog.logE(t);
                        if (isViewAttached()) {
                            // The message is chosen by failure type. Unknown-host and connect
                            // failures share a network-failure message, both timeout types share a
                            // timeout message, and anything else gets an unknown-error message.
                            // The throwable is passed along in every case.
                            if (t instanceof UnknownHostException) {
                                getView().dismissLoading();
                                getView().updateFamilyMemberNameFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().dismissLoading();
                                getView().updateFamilyMemberNameFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().dismissLoading();
                                getView().updateFamilyMemberNameFail("网络异常,访问失败", t);
                            } else {
                                getView().dismissLoading();
                                getView().updateFamilyMemberNameFail("未知异常", t);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     *修改家庭名字
     * @param familyId
     * @param familyName
     */
    public void updateFamilyName(final String familyId, final String familyName) {
        // Same guard as the other operations: no request is sent without an attached view.
        if (!isViewAttached()) {
            return;
        }

        getView().showLoading();

        final AccountDto loginAccount = VerifyCache.getLoginAccount();
        // The family is addressed by the id passed in, not by the managed baby's family id.
        HashMap<String, String> par = new HashMap<String, String>();
        par.put("FamilyId", familyId);
        par.put("FamilyName", familyName);
        BabyDto managingBabyDto = PluginApplication.managingBabyDto;

        requestSerive.updateFamilyName(par,managingBabyDto.getBabyToken(),loginAccount.getUserToken(),loginAccount.getPingCode()).enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            MyResp<String> myResp = response.body();
                            // The cached name is updated before the view check. A detached view
                            // still leaves the global managed baby showing the new name, and
                            // familyName is final so the callback can read it.
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                GLog.log("修改家庭名称成功");

                                // 更新缓存中的Family对象名称
                                PluginApplication.managingBabyDto.setFamilyName(familyName);

                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().updateFamilyNameSuccess();
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().updateFamilyNameFail(myResp.getResultMessage(), null);
                                }
                            }else{
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(myResp.getResultCode(),myResp.getResultMessage());
                                }
                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().updateFamilyNameFail("修改家庭名称失败：", e);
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
                        GLog.logE(t);
                        if (isViewAttached()) {
                            // Loading is dismissed once, before the message is chosen, since every
                            // branch needs it.
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {
                                getView().updateFamilyNameFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().updateFamilyNameFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().updateFamilyNameFail("网络异常,访问失败", t);
                            } else {
                                getView().updateFamilyNameFail("未知异常", t);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 退出家庭
     * @param familyId
     */
    public void quitFamily(final int familyId) {
        // Guard against a missing view before any state is touched.
        if (!isViewAttached()) {
            return;
        }

        getView().showLoading();

        final AccountDto loginAccount = VerifyCache.getLoginAccount();
        BabyDto managingBabyDto = PluginApplication.managingBabyDto;

        // The family id is passed straight into the call as an int, independent of the managed
        // baby. Only its baby token is used.
        requestSerive.quitFamily(familyId, managingBabyDto.getBabyToken(), loginAccount.getUserToken(), loginAccount.getPingCode()).enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            MyResp<String> myResp = response.body();
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                GLog.log("退出家庭成功");
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().quitFamilySuccess();
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().quitFamilyFail(myResp.getResultMessage(), null);
                                }
                            }else{
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(myResp.getResultCode(),myResp.getResultMessage());
                                }
                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().quitFamilyFail("退出家庭失败：", e);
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
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {
                                getView().quitFamilyFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().quitFamilyFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().quitFamilyFail("网络异常,访问失败", t);
                            } else {
                                getView().quitFamilyFail("未知异常", t);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 获取家庭用户加入编码
     * @param familyId
     * @param mobilePhone
     */
    public void getInviteNo(String familyId, final String mobilePhone){
        // Same guard: no view, no request.
        if(!isViewAttached()){
            return;
        }

        getView().showLoading();

        final AccountDto loginAccount = VerifyCache.getLoginAccount();
        BabyDto managingBabyDto = PluginApplication.managingBabyDto;

        // The target phone number goes with the family id, and the server's reply string is handed
        // to the view.
        requestSerive.userJoin(familyId, mobilePhone
                , managingBabyDto.getBabyToken(), loginAccount.getUserToken(), loginAccount.getPingCode()
                ).enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // Loading is dismissed first, before the body is read, so it clears on
                            // every handled outcome.
                            getView().dismissLoading();

                            MyResp<String> myResp = response.body();
                            // On success the response data string is passed unchanged to
                            // inviteSuccess.
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                GLog.log("邀请用户加入成功");
                                if (isViewAttached()) {
                                    getView().inviteSuccess(myResp.getData());
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().inviteFail(myResp.getResultMessage(), null);
                                }
                            }else{
                                // This code is tested only after the success and
                                // error-with-message checks. Its data string goes to
                                // inviteUserNotExist, and any other code goes to the generic
                                // handler.
                                if (myResp.getResultCode().equals("1")){    //用户未注册

                                    getView().inviteUserNotExist(myResp.getData());

                                } else {
                                    if (isViewAttached()) {
                                        getView().onUnCacheReqHandle(myResp.getResultCode(),myResp.getResultMessage());
                                    }
                                }
                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().inviteFail("获取家庭邀请码失败：", e);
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
                        GLog.logE(t);
                        if (isViewAttached()) {
                            // Transport failures are reported the same way as in the other
                            // operations: dismiss loading, then a message chosen by failure type.
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {
                                getView().inviteFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().inviteFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().inviteFail("网络异常,访问失败", t);
                            } else {
                                getView().inviteFail("未知异常", t);
                            }
                        }
                    }
                });

            }
        });
    }


    /**
     * Clears and nulls the reference, so any response that arrives later is dropped by the
     * isViewAttached checks.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }



}
