/*
 * Creates, edits and switches babies for the current account and keeps the app-wide managing baby
 * in step with the server. Every operation follows the same path: check that the weakly held view
 * is attached, build a Retrofit call from the login account credentials, then post the callback to
 * a main-looper Handler and check attachment again before touching the view. A successful create
 * or switch replaces PluginApplication.managingBabyDto with the baby the server returns and saves
 * it through CommonCache.saveBabyDto. A successful edit instead changes the fields of the existing
 * managing baby in place. Replies split into success, error with message, and other codes passed
 * to onUnCacheReqHandle; transport failures are reported through each operation's fail method with
 * a message chosen by exception type.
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
import com.solmenix.plan.component.json.JacksonUtil;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.mybaby.view.IViewMyBabyOperate;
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

public class PresenterMyBabyOperate {
    /**
     * Weak so that an unfinished request does not retain the screen; detachView nulls it, which
     * turns every later callback into a no-op for the view.
     */
    protected WeakReference<IViewMyBabyOperate> mView;// 持有Activity引用，主动释放
    /**
     * Static and shared by all instances, built once when the class loads; the RequestService
     * below is created from it.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestSerive = retrofit.create(RequestService.class);
    /**
     * Main-looper handler; every Retrofit callback is re-posted here so that view and global-state
     * updates happen on the UI thread.
     */
    private Handler handler;

    public PresenterMyBabyOperate(IViewMyBabyOperate aView) {
        mView = new WeakReference(aView);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 页面是否活着
     *
     * @return
     */
    public boolean isViewAttached() {
        // True only while detachView has not run and the view has not been garbage collected.
        return mView != null && mView.get() != null;
    }

    /**
     * Returns null after detach or collection; the log fires only for the detached case.
     */
    public IViewMyBabyOperate getView() {
        if (mView != null) {
            return mView.get();
        } else {
            GLog.log("Baby列表页View被回收走了");
            return null;
        }
    }
    /**
     * 新增宝贝，成功后设为正在管理的宝贝
     *
     */
    public void addBaby(String familyId,BabyDto babyDto) {
        // No showLoading call is made here, unlike updateBaby and switchBaby, yet every outcome
        // below still calls dismissLoading.
        if (!isViewAttached()) return;
        final AccountDto loginAccount = VerifyCache.getLoginAccount();
        // Form fields for the create call; String.valueOf turns sex and birthday into their text
        // form, and the family id is passed through unchanged.
        HashMap<String,String> hp = new HashMap();
        hp.put("UserBabyName",babyDto.getUserBabyName());
        hp.put("UserBabySex",String.valueOf(babyDto.getUserBabySex()));
        hp.put("UserBabyBirthday",String.valueOf(babyDto.getUserBabyBirthday()));
        hp.put("FamilyId",familyId);
        // The field map goes with the user token and ping code; the server replies with the
        // created baby as a BabyDto.
        requestSerive.createUserBaby(hp,loginAccount.getUserToken(),loginAccount.getPingCode()).enqueue(new Callback<MyResp<BabyDto>>() {
            @Override
            public void onResponse(Call<MyResp<BabyDto>> call, final Response<MyResp<BabyDto>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions thrown while reading the body, such as a null reply reaching
                        // getData, end in addBabyFail with the exception attached.
                        try{
                            MyResp<BabyDto> resp = response.body();
                            if (RespTool.isMyRespCodeSuccess(resp)){
                                BabyDto data = resp.getData();
                                GLog.log(JacksonUtil.toJson(data));
                                GLog.log("新建宝贝成功");
                                // The new baby becomes the managing baby, and is cached, only if
                                // the view is still attached; if the screen is gone, the baby
                                // exists on the server but local state stays as it was.
                                if (isViewAttached()){
                                    PluginApplication.managingBabyDto = data;
                                    CommonCache.saveBabyDto(data);
                                    // Order is useAddBaby, then dismissLoading, then
                                    // addBabySuccess with the returned baby, so the view learns of
                                    // the switch before it receives the success callback.
                                    getView().useAddBaby();
                                    getView().dismissLoading();
                                    getView().addBabySuccess(data);
                                }
                            }else if (RespTool.isMyRespCodeErrorWithMsg(resp)){
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()){
                                    getView().dismissLoading();
                                    getView().addBabyFail(resp.getResultMessage(),null);
                                }
                            }else {
                                if (isViewAttached()){
                                    getView().dismissLoading();
                                    // Codes that are neither success nor an error with a message
                                    // are handed over raw, after loading has been dismissed.
                                    getView().onUnCacheReqHandle(resp.getResultCode(),resp.getResultMessage());
                                }
                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if (isViewAttached()){
                                getView().dismissLoading();
                                getView().addBabyFail("新增宝贝失败：",e);
                            }
                        }
                    }
                });
            }
            @Override
            public void onFailure(Call<MyResp<BabyDto>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()){
                            getView().dismissLoading();
                            // Host-lookup and connect failures share one message, the two timeout
                            // exception types share another, and all other throwables get the
                            // unknown message.
                            if (t instanceof UnknownHostException) {
                                getView().addBabyFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().addBabyFail("访问超时", t);
                            } else if (t instanceof ConnectException){
                                getView().addBabyFail("网络异常,访问失败", t);
                            }else {
                                getView().addBabyFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * 修改用戶写的宝贝信息
     *
     */
    public void updateBaby(final BabyDto babyDtoParam) {
        if (!isViewAttached()) return;
        // Loading is shown before the request; every branch of both callbacks dismisses it again,
        // as long as the view is still attached.
        getView().showLoading();
        final AccountDto loginAccount = VerifyCache.getLoginAccount();
        // Same three fields as addBaby, but no family id; the baby is identified by the baby token
        // of the parameter instead.
        HashMap<String,String> hp = new HashMap();
        hp.put("UserBabyName",babyDtoParam.getUserBabyName());
        hp.put("UserBabySex",String.valueOf(babyDtoParam.getUserBabySex()));
        hp.put("UserBabyBirthday",String.valueOf(babyDtoParam.getUserBabyBirthday()));

        // The reply carries only a string, so the success path works from the parameter object
        // rather than from server data.
        requestSerive.updateUserName(hp,babyDtoParam.getBabyToken(),loginAccount.getUserToken(),loginAccount.getPingCode()).enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            MyResp<String> resp = response.body();
                            if (RespTool.isMyRespCodeSuccess(resp)){
                                GLog.log("修改宝贝成功");
                                // While attached, the managing baby receives the parameter's name,
                                // sex and birthday whichever baby token was sent. The change is
                                // made in memory only; unlike add and switch, nothing is saved
                                // through CommonCache.
                                if (isViewAttached()){
                                    //正在管理的宝贝也要修改
                                    PluginApplication.managingBabyDto.setUserBabyName(babyDtoParam.getUserBabyName());
                                    PluginApplication.managingBabyDto.setUserBabySex(babyDtoParam.getUserBabySex());
                                    PluginApplication.managingBabyDto.setUserBabyBirthday(babyDtoParam.getUserBabyBirthday());
                                    getView().dismissLoading();
                                    // The view gets back the same object it passed in.
                                    getView().updateBabySuccess(babyDtoParam);
                                }
                            }else if (RespTool.isMyRespCodeErrorWithMsg(resp)){
                                // The server's message is logged and then passed to updateBabyFail
                                // with no exception.
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()){
                                    getView().dismissLoading();
                                    getView().updateBabyFail(resp.getResultMessage(),null);
                                }
                            }else {
                                if (isViewAttached()){
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(resp.getResultCode(),resp.getResultMessage());
                                }
                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if (isViewAttached()){
                                getView().dismissLoading();
                                getView().updateBabyFail("修改宝贝失败：",e);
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
                        // The throwable is logged even when the view is already gone; the view
                        // calls below run only if it is still attached.
                        GLog.logE(t);
                        if (isViewAttached()){
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {
                                getView().updateBabyFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().updateBabyFail("访问超时", t);
                            } else if (t instanceof ConnectException){
                                getView().updateBabyFail("网络异常,访问失败", t);
                            }else {
                                getView().updateBabyFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * 切换宝贝
     *
     */
    public void switchBaby(String userBabyId) {
        if (!isViewAttached()) return;
        // Loading is shown first; each callback branch dismisses it after reporting, while the
        // view remains attached.
        getView().showLoading();
        final AccountDto loginAccount = VerifyCache.getLoginAccount();
        final BabyDto managingBabyDto = PluginApplication.managingBabyDto;
        // Sends the target baby id together with the current managing baby's token and the account
        // credentials; managingBabyDto must not be null at this point.
        requestSerive.switchUserBaby(userBabyId,managingBabyDto.getBabyToken(),loginAccount.getUserToken(),loginAccount.getPingCode()).enqueue(new Callback<MyResp<BabyDto>>() {
            @Override
            public void onResponse(Call<MyResp<BabyDto>> call, final Response<MyResp<BabyDto>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            MyResp<BabyDto> resp = response.body();
                            if (RespTool.isMyRespCodeSuccess(resp)){
                                GLog.log("切换宝贝成功");
                                // The returned baby replaces the managing baby and is saved before
                                // the attachment check, so a successful switch takes effect even
                                // if the screen has already closed.
                                PluginApplication.managingBabyDto = resp.getData();
                                CommonCache.saveBabyDto(resp.getData());
                                if (isViewAttached()){
                                    // The success callback receives the same server object that
                                    // was just stored globally.
                                    getView().switchBabySuccess(resp.getData());
                                    getView().dismissLoading();
                                }
                            }else if (RespTool.isMyRespCodeErrorWithMsg(resp)){
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()){
                                    getView().switchBabyFail(resp.getResultMessage(),null);
                                    getView().dismissLoading();
                                }
                            }else {
                                if (isViewAttached()){
                                    // Unhandled result codes are passed to the view before loading
                                    // is dismissed.
                                    getView().onUnCacheReqHandle(resp.getResultCode(),resp.getResultMessage());
                                    getView().dismissLoading();
                                }
                            }
                        }catch (Exception e){
                            // Any exception in the success or error handling, including from
                            // saving the baby, is reported here; the managing baby may already
                            // have been replaced by then.
                            GLog.logE(e);
                            if (isViewAttached()){
                                getView().switchBabyFail("切换宝贝失败：",e);
                                getView().dismissLoading();
                            }
                        }
                    }
                });
            }
            @Override
            public void onFailure(Call<MyResp<BabyDto>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()){
                            // Loading is dismissed before the failure is classified; each
                            // exception type maps to a switchBabyFail message as in the other
                            // operations.
                            getView().dismissLoading();
                            if (t instanceof UnknownHostException) {
                                getView().switchBabyFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().switchBabyFail("访问超时", t);
                            } else if (t instanceof ConnectException){
                                getView().switchBabyFail("网络异常,访问失败", t);
                            }else {
                                getView().switchBabyFail("未知异常", t);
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
        // Clearing and then nulling the reference makes isViewAttached false, so callbacks
        // arriving later skip the view. In switchBaby, however, they still update the global
        // managing baby.
        if (null != mView) {
            mView.clear();
            mView = null;
        }
    }
}
