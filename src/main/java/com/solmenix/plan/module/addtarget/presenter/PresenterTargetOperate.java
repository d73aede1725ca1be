/*
 * Sends create, edit, stop and postpone requests for a target through one shared Retrofit service,
 * and reports each outcome to a view that is held only weakly. Every operation follows the same
 * path: it returns early if no view is attached, shows loading, and reads the logged-in account
 * and the managed baby for tokens. It then enqueues the call and posts the result back onto the
 * main thread. There each reply is split three ways (success, a server error with a message, or
 * any other code handed to onUnCacheReqHandle), while transport failures are mapped to a short
 * message by exception type. detachView cuts the link, so late replies touch no view.
 */
package com.solmenix.plan.module.addtarget.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.addtarget.view.IViewTargetOperate;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.plan.bean.TargetDto;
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

public class PresenterTargetOperate {
    /**
     * Created once when the class loads and shared by every presenter instance, so all requests go
     * through the same Retrofit client.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    /**
     * Service proxy built from the shared client; every operation below gets its Call object from
     * it.
     */
    public static RequestService requestService = retrofit.create(RequestService.class);

    /**
     * Weak, so a pending request does not keep the view alive. The referent can become null at any
     * time, which is why each view call is guarded by isViewAttached.
     */
    protected WeakReference<IViewTargetOperate> mView;
    private Handler handler;
    public PresenterTargetOperate(IViewTargetOperate view) {
        this.mView = new WeakReference<IViewTargetOperate>(view);
        // Bound to the main looper, so Runnables posted from Retrofit callbacks run on the UI
        // thread, where view methods may be called.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * True only while detachView has not run and the referenced view has not been garbage
     * collected.
     */
    public boolean isViewAttached(){
        return mView!=null&&mView.get()!=null;
    }

    /**
     * Logs only when detachView has cleared the field. A collected view also yields null but
     * without the log, so callers check isViewAttached first.
     */
    public IViewTargetOperate getView(){
        if (mView!=null){
            return mView.get();
        }else {
            GLog.log("目标操作页View被回收走了");
            return null;
        }
    }

    //目标相关
    public void addTarget(final TargetDto targetDto) {
        // With no view attached nothing is sent, so no loading is shown and no callback will fire.
        if (!isViewAttached()){
            return;
        }
        // Loading is shown before the request. Every branch below that reaches the view calls
        // dismissLoading before its result method, so the indicator closes whichever way the call
        // ends.
        getView().showLoading();
        // Both the cached login account and the managed baby must be present. Their tokens, plus
        // the account's ping code, go with the request, and the getters on them run synchronously
        // here.
        AccountDto loginDto = VerifyCache.getLoginAccount();
        BabyDto babyDto = PluginApplication.managingBabyDto;
        // Form fields are keyed by the names the service expects. String values go in as they are,
        // and the rest are converted with String.valueOf, so a day count of 7 is sent as "7".
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("FlagName", targetDto.getFlagName());
        hashMap.put("FlagImg", targetDto.getFlagImg());
        hashMap.put("FlagWeekSet", targetDto.getFlagWeekSet());
        hashMap.put("FlagDayNum", String.valueOf(targetDto.getFlagDayNum()));
        hashMap.put("FlagAddDate", String.valueOf(targetDto.getFlagAddDate()));
        hashMap.put("FlagEndDate", String.valueOf(targetDto.getFlagEndDate()));
        hashMap.put("FlagExTime", String.valueOf(targetDto.getFlagExTime()));
        hashMap.put("FlagReStars", String.valueOf(targetDto.getFlagReStars()));
        hashMap.put("FlagTags", targetDto.getFlagTags());
        Call<MyResp<String>> call = requestService.addTarget(hashMap,loginDto.getUserToken(),babyDto.getBabyToken(),loginDto.getPingCode());
        // enqueue returns immediately. Retrofit later calls onResponse or onFailure off the main
        // thread, and each one re-posts its work to the main-thread handler.
        call.enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                // Retrofit calls onResponse for any HTTP reply, including non-2xx ones. The body
                // is read inside the posted Runnable, so an exception while reading or classifying
                // it falls into the catch below.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<String> mresp = response.body();
                            // RespTool decides the branch. Success returns the same targetDto that
                            // was sent, an error with a message reports that message with no
                            // throwable, and any other code is passed with its message to
                            // onUnCacheReqHandle for shared handling.
                            if(RespTool.isMyRespCodeSuccess(mresp)) {
                                GLog.log("新建计划成功");
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().addTargetSuccess(targetDto);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(mresp)) {
                                GLog.logD(mresp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().addTargetFail(mresp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(mresp.getResultCode(),mresp.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from the branches above ends here and is reported with
                            // a fixed prefix and the exception itself, so the loading indicator is
                            // still dismissed.
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().addTargetFail("新增目标失败：",e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<String>> call, final Throwable t) {
                // Reached when no HTTP reply was obtained, for example on a DNS, connect or
                // timeout error.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // UnknownHostException and ConnectException share the network-failure
                            // text, and TimeoutException and SocketTimeoutException share the
                            // timeout text. Anything else gets the unknown-error text, so a
                            // SocketTimeoutException, for example, lands in the second branch.
                            if (t instanceof UnknownHostException) {
                                getView().addTargetFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().addTargetFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().addTargetFail("网络异常,访问失败", t);
                            } else {
                                getView().addTargetFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * Same flow as addTarget, but FlagId is also sent so that an existing target is edited.
     * beanIndex is never sent; it is handed back unchanged to updateTargetSuccess for the view's
     * own use.
     */
    public void updateTarget(final TargetDto targetDto,final int beanIndex) {
        if (!isViewAttached()){
            return;
        }
        getView().showLoading();
        AccountDto loginDto = VerifyCache.getLoginAccount();
        BabyDto babyDto = PluginApplication.managingBabyDto;
        HashMap<String,String> hashMap = new HashMap<>();
        // FlagId names the target to edit. The remaining fields match addTarget's, and their
        // insertion order does not matter in a map.
        hashMap.put("FlagId", targetDto.getFlagId());
        hashMap.put("FlagName", targetDto.getFlagName());
        hashMap.put("FlagImg", targetDto.getFlagImg());
        hashMap.put("FlagWeekSet", targetDto.getFlagWeekSet());
        hashMap.put("FlagAddDate", String.valueOf(targetDto.getFlagAddDate()));
        hashMap.put("FlagEndDate", String.valueOf(targetDto.getFlagEndDate()));
        hashMap.put("FlagDayNum", String.valueOf(targetDto.getFlagDayNum()));
        hashMap.put("FlagExTime", String.valueOf(targetDto.getFlagExTime()));
        hashMap.put("FlagReStars", String.valueOf(targetDto.getFlagReStars()));
        hashMap.put("FlagTags", targetDto.getFlagTags());
        Call<MyResp<String>> call = requestService.updateTarget(hashMap,loginDto.getUserToken(),babyDto.getBabyToken(),loginDto.getPingCode());
        call.enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<String> mresp = response.body();
                            if(RespTool.isMyRespCodeSuccess(mresp)) {
                                GLog.log("修改计划成功");
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    // The success callback gets both the edited DTO and the
                                    // caller's index, letting the view tell which of its items
                                    // changed.
                                    getView().updateTargetSuccess(targetDto,beanIndex);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(mresp)) {
                                GLog.logD(mresp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    // A null throwable marks a failure reported by the server
                                    // rather than one thrown locally.
                                    getView().updateTargetFail(mresp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    // Codes that are neither success nor an error with a message
                                    // are not turned into updateTargetFail. The view's shared
                                    // handler receives the raw code instead.
                                    getView().onUnCacheReqHandle(mresp.getResultCode(),mresp.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().updateTargetFail("修改目标失败：",e);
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
                            // Same exception-to-message mapping as in addTarget, reported through
                            // updateTargetFail.
                            if (t instanceof UnknownHostException) {
                                getView().updateTargetFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().updateTargetFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().updateTargetFail("网络异常,访问失败", t);
                            } else {
                                getView().updateTargetFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * Sends only the target id. The success callback carries no data, so the view must already
     * know which target it asked to stop.
     */
    public void stopTarget(String flagId){
        if (!isViewAttached()){
            return;
        }
        getView().showLoading();
        AccountDto loginDto = VerifyCache.getLoginAccount();
        BabyDto babyDto = PluginApplication.managingBabyDto;
        // The id goes as its own argument rather than in a form map, alongside the same user
        // token, baby token and ping code as the other calls.
        Call<MyResp<String>> call = requestService.stopTarget(flagId,loginDto.getUserToken(),babyDto.getBabyToken(),loginDto.getPingCode());
        call.enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<String> mresp = response.body();
                            // Success, message-error and other-code handling mirror addTarget,
                            // with stopTargetSuccess and stopTargetFail as the outcomes.
                            if(RespTool.isMyRespCodeSuccess(mresp)) {
                                GLog.log("中止计划成功");
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().stopTargetSuccess();
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(mresp)) {
                                GLog.logD(mresp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().stopTargetFail(mresp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(mresp.getResultCode(),mresp.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                // The prefix names the stop operation, so the view can tell this
                                // local failure from an add or edit failure.
                                getView().stopTargetFail("中止计划失败：",e);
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
                            // Same exception-to-message mapping as the other operations, reported
                            // through stopTargetFail.
                            if (t instanceof UnknownHostException) {
                                getView().stopTargetFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().stopTargetFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().stopTargetFail("网络异常,访问失败", t);
                            } else {
                                getView().stopTargetFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the target id and the number of days to postpone as an int. Success carries no data
     * back to the view.
     */
    public void postponeTarget(String flagId,int delayDays) {
        if (!isViewAttached()){
            return;
        }
        getView().showLoading();
        AccountDto loginDto = VerifyCache.getLoginAccount();
        BabyDto babyDto = PluginApplication.managingBabyDto;
        // As with stopTarget, parameters go as separate arguments; the delay is passed as the
        // caller gave it, with no range check here.
        Call<MyResp<String>> call = requestService.postponeTarget(flagId,delayDays,
                loginDto.getUserToken(),babyDto.getBabyToken(),loginDto.getPingCode());
        call.enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<String> mresp = response.body();
                            // Same three-way split as the other operations, routed to
                            // targetPostponeSuccess, targetPostponeFail or onUnCacheReqHandle.
                            if(RespTool.isMyRespCodeSuccess(mresp)) {
                                GLog.log("延期计划成功");
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().targetPostponeSuccess();
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(mresp)) {
                                GLog.logD(mresp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().targetPostponeFail(mresp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(mresp.getResultCode(),mresp.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                // The prefix names the postpone operation, paired with the
                                // exception that was caught.
                                getView().targetPostponeFail("延期计划失败：",e);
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
                            // Same exception-to-message mapping, reported through
                            // targetPostponeFail.
                            if (t instanceof UnknownHostException) {
                                getView().targetPostponeFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().targetPostponeFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().targetPostponeFail("网络异常,访问失败", t);
                            } else {
                                getView().targetPostponeFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }
    //目标相关——END

    public void detachView() {
        // Clearing the reference and nulling the field makes isViewAttached false, so replies
        // still in flight skip every view call and later operations return at once. The null check
        // makes a second call harmless.
        if (mView!=null){
            mView.clear();
            mView = null;
        }
    }

}
