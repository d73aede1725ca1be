/*
 * Sends tag add, delete, rename and status-change requests and reports each outcome to a weakly
 * held view. Each operation checks attachment and shows a loading indicator. It then builds the
 * request from the cached login account and the currently managed baby and enqueues it, and the
 * callbacks are reposted to a main-looper Handler. A response is sorted into success, a server
 * error with a message, or another code passed to onUnCacheReqHandle. Transport failures become
 * fixed messages on that operation's fail callback. Unlike the list presenter, no
 * network-availability check runs before sending. Index and TagVo arguments are captured and
 * handed back to success callbacks so the view can match the result to its item.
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
import com.solmenix.plan.module.addtarget.bean.TagVo;
import com.solmenix.plan.module.addtarget.view.IViewTagOperate;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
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

public class PresenterTagOperate{
    /**
     * Weak, so a pending request does not keep the view alive. It is set to null by detachView.
     */
    protected WeakReference<IViewTagOperate> mView;
    /**
     * Static, created at class initialization and shared by every instance of this presenter.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestService = retrofit.create(RequestService.class);
    /**
     * Posting through this main-looper Handler keeps all view calls on the main thread.
     */
    private Handler handler;

    public PresenterTagOperate(IViewTagOperate v){
        mView = new WeakReference<>(v);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * False after detachView or once the view has been garbage-collected.
     */
    public boolean isViewAttached(){
        return mView != null && mView.get() != null;
    }

    /**
     * Returns null after detach or collection. Only the detach case is logged.
     */
    public IViewTagOperate getView(){
        if(mView != null){
            return mView.get();
        }
        GLog.log("目标操作页View被回收走了");
        return null;
    }

    /**
     * The tag name is sent as given, without trimming or an empty check. The String payload of a
     * successful response is not read.
     */
    public void addFlag(String tagName){
        if(!isViewAttached()){
            return;
        }

        // Shown before sending. Every response path that reaches an attached view dismisses it
        // again.
        getView().showLoading();

        // Both objects are dereferenced directly. A missing login account or managed baby throws
        // here, after the loading indicator is already shown.
        AccountDto account = VerifyCache.getLoginAccount();
        BabyDto currentBaby = PluginApplication.managingBabyDto;

        requestService.addTag(tagName, account.getUserToken(), currentBaby.getBabyToken(),
                account.getPingCode()).enqueue(new Callback<MyResp<String>>(){

            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response){
                handler.post(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            // A non-2xx status yields a null body. Exceptions from handling it are
                            // caught below and reported through addTagFail.
                            MyResp<String> resp = response.body();
                            // On success the view is only notified and gets no tag data, so it has
                            // to refresh or insert the tag itself.
                            if(RespTool.isMyRespCodeSuccess(resp)){
                                GLog.log("新建标签成功");
                                if(isViewAttached()){
                                    getView().dismissLoading();
                                    getView().addTagSuccess();
                                }
                            } else if(RespTool.isMyRespCodeErrorWithMsg(resp)){
                                // The server's message is forwarded with a null throwable to mark
                                // it as a server-side rejection, not an exception.
                                GLog.logD(resp.getResultMessage());
                                if(isViewAttached()){
                                    getView().dismissLoading();
                                    getView().addTagFail(resp.getResultMessage(), null);
                                }
                            } else{
                                // Other result codes go to the view's generic code handler, not to
                                // addTagFail.
                                if(isViewAttached()){
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch(Exception e){
                            // Any exception while reading the response is reported with a fixed
                            // prefix and the exception itself.
                            GLog.logE(e);
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().addTagFail("新建标签失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<String>> call, final Throwable t){
                handler.post(new Runnable(){
                    @Override
                    public void run(){
                        GLog.logE(t);
                        if(isViewAttached()){
                            getView().dismissLoading();
                            // Unlike the list presenter, transport errors do not switch the view
                            // into a network-error state. Unknown-host and connect failures share
                            // one network message, both timeout types share a timeout message, and
                            // the rest get an unknown-error message, all through addTagFail.
                            if(t instanceof UnknownHostException){
                                getView().addTagFail("网络异常,访问失败", t);
                            } else if(t instanceof TimeoutException || t instanceof SocketTimeoutException){
                                getView().addTagFail("访问超时", t);
                            } else if(t instanceof ConnectException){
                                getView().addTagFail("网络异常,访问失败", t);
                            } else{
                                getView().addTagFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The index is final so the callback can capture it. It is passed back unchanged to
     * deleteTagSuccess and is not checked against any list here.
     */
    public void deleteFlag(String flagTagId, final int index){
        if(!isViewAttached()){
            return;
        }

        // The loading indicator stays up until a callback that finds the view attached dismisses
        // it.
        getView().showLoading();

        // The same precondition applies: a login account and a managed baby must be present.
        AccountDto account = VerifyCache.getLoginAccount();
        BabyDto currentBaby = PluginApplication.managingBabyDto;

        requestService.deleteTag(flagTagId, account.getUserToken(), currentBaby.getBabyToken(),
                account.getPingCode()).enqueue(new Callback<MyResp<String>>(){

            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response){
                handler.post(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            MyResp<String> resp = response.body();
                            // Success hands back the captured index, so the view removes the item
                            // locally, not by reloading.
                            if(RespTool.isMyRespCodeSuccess(resp)){
                                GLog.log("删除标签成功");
                                if(isViewAttached()){
                                    getView().dismissLoading();
                                    getView().deleteTagSuccess(index);
                                }
                            } else if(RespTool.isMyRespCodeErrorWithMsg(resp)){
                                // A server error's message reaches deleteTagFail with no
                                // throwable.
                                GLog.logD(resp.getResultMessage());
                                if(isViewAttached()){
                                    getView().dismissLoading();
                                    getView().deleteTagFail(resp.getResultMessage(), null);
                                }
                            } else{
                                // Unclassified codes go to onUnCacheReqHandle, and no delete
                                // failure is reported.
                                if(isViewAttached()){
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch(Exception e){
                            // Exceptions while handling the response go to deleteTagFail with a
                            // fixed prefix and the exception.
                            GLog.logE(e);
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().deleteTagFail("新建标签失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<String>> call, final Throwable t){
                handler.post(new Runnable(){
                    @Override
                    public void run(){
                        GLog.logE(t);
                        if(isViewAttached()){
                            getView().dismissLoading();
                            // This uses the same failure mapping as addFlag, but reports through
                            // deleteTagFail.
                            if(t instanceof UnknownHostException){
                                getView().deleteTagFail("网络异常,访问失败", t);
                            } else if(t instanceof TimeoutException || t instanceof SocketTimeoutException){
                                getView().deleteTagFail("访问超时", t);
                            } else if(t instanceof ConnectException){
                                getView().deleteTagFail("网络异常,访问失败", t);
                            } else{
                                getView().deleteTagFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The id sent comes from tagVo and the new name from flagTagName. All three arguments are
     * final, so the callback can hand them to updateTagSuccess, and tagVo itself is not changed
     * here.
     */
    public void updateFlag(final TagVo tagVo, final String flagTagName, final int index){
        if(!isViewAttached()){
            return;
        }

        // Shown before the request, then dismissed in the response callbacks.
        getView().showLoading();

        // Both values must be non-null, as in the other operations.
        AccountDto account = VerifyCache.getLoginAccount();
        BabyDto currentBaby = PluginApplication.managingBabyDto;

        requestService.updateTag(tagVo.getFlagTagId(), flagTagName, account.getUserToken(),
                currentBaby.getBabyToken(), account.getPingCode()).enqueue(new Callback<MyResp<String>>(){

            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response){
                handler.post(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            // Unlike add and delete, the loading indicator is dismissed before any
                            // attachment check. If the view is gone, getView returns null and the
                            // exception lands in the catch, whose own check then skips the view.
                            getView().dismissLoading();
                            MyResp<String> resp = response.body();
                            // On success the old TagVo, new name and index go back together, so
                            // the view can rename the item in place.
                            if(RespTool.isMyRespCodeSuccess(resp)){
                                GLog.log("修改标签成功");
                                if(isViewAttached()){
                                    getView().updateTagSuccess(index, tagVo, flagTagName);
                                }
                            } else if(RespTool.isMyRespCodeErrorWithMsg(resp)){
                                GLog.logD(resp.getResultMessage());
                                if(isViewAttached()){
                                    // A server rejection is reported with its message and a null
                                    // throwable. Loading was already dismissed above.
                                    getView().updateTagFail(resp.getResultMessage(), null);
                                }
                            } else{
                                if(isViewAttached()){
                                    // Unclassified codes go to the generic handler with no
                                    // updateTagFail call.
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch(Exception e){
                            // If the exception comes after the first dismissal, an attached view
                            // receives dismissLoading a second time here.
                            GLog.logE(e);
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().updateTagFail("修改标签失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<String>> call, final Throwable t){
                handler.post(new Runnable(){
                    @Override
                    public void run(){
                        GLog.logE(t);
                        if(isViewAttached()){
                            getView().dismissLoading();
                            // Transport failures map to fixed messages on updateTagFail, grouped
                            // the same way as in addFlag.
                            if(t instanceof UnknownHostException){
                                getView().updateTagFail("网络异常,访问失败", t);
                            } else if(t instanceof TimeoutException || t instanceof SocketTimeoutException){
                                getView().updateTagFail("访问超时", t);
                            } else if(t instanceof ConnectException){
                                getView().updateTagFail("网络异常,访问失败", t);
                            } else{
                                getView().updateTagFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The status value is forwarded unchanged. tagVo supplies only the id, and the success
     * callback does not pass the tag back.
     */
    public void updateFlagStatus(final TagVo tagVo, int status){
        if(!isViewAttached()){
            return;
        }

        // Loading is shown first, and the response callbacks dismiss it.
        getView().showLoading();

        // A login account and a managed baby are required, as in every operation here.
        AccountDto account = VerifyCache.getLoginAccount();
        BabyDto currentBaby = PluginApplication.managingBabyDto;

        requestService.updateTagStatus(tagVo.getFlagTagId(), status, account.getUserToken(),
                currentBaby.getBabyToken(), account.getPingCode()).enqueue(new Callback<MyResp<String>>(){

            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response){
                handler.post(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            // As in updateFlag, this dismissal runs before the attachment check. A
                            // detached view makes it throw into the catch below.
                            getView().dismissLoading();
                            MyResp<String> resp = response.body();
                            // Success carries no data, so the view must already know which tag's
                            // status changed.
                            if(RespTool.isMyRespCodeSuccess(resp)){
                                GLog.log("修改标签状态成功");
                                if(isViewAttached()){
                                    getView().updateTagStatusSuccess();
                                }
                            } else if(RespTool.isMyRespCodeErrorWithMsg(resp)){
                                GLog.logD(resp.getResultMessage());
                                if(isViewAttached()){
                                    // A server rejection's message goes to updateTagStatusFail
                                    // with a null throwable.
                                    getView().updateTagStatusFail(resp.getResultMessage(), null);
                                }
                            } else{
                                if(isViewAttached()){
                                    // Codes that are neither success nor a message error go to
                                    // onUnCacheReqHandle.
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch(Exception e){
                            // Exceptions are reported through updateTagStatusFail with a fixed
                            // prefix.
                            GLog.logE(e);
                            if(isViewAttached()){
                                getView().dismissLoading();
                                getView().updateTagStatusFail("修改标签失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<String>> call, final Throwable t){
                handler.post(new Runnable(){
                    @Override
                    public void run(){
                        GLog.logE(t);
                        if(isViewAttached()){
                            getView().dismissLoading();
                            // Transport failures become fixed network, timeout or unknown-error
                            // messages on updateTagStatusFail.
                            if(t instanceof UnknownHostException){
                                getView().updateTagStatusFail("网络异常,访问失败", t);
                            } else if(t instanceof TimeoutException || t instanceof SocketTimeoutException){
                                getView().updateTagStatusFail("访问超时", t);
                            } else if(t instanceof ConnectException){
                                getView().updateTagStatusFail("网络异常,访问失败", t);
                            } else{
                                getView().updateTagStatusFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * This clears and drops the reference without cancelling enqueued calls. Later callbacks find
     * the view detached and skip it, except the early dismissLoading calls, whose exceptions are
     * caught.
     */
    public void detachView(){
        if(mView != null){
            mView.clear();
            mView = null;
        }
    }
}
