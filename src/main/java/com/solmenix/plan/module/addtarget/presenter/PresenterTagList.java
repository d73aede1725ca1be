/*
 * Loads either a tag list or a recommended tag list over HTTP and pushes the outcome to a weakly
 * held view. Each load first checks that the view is attached and the network is available. It
 * then shows a refresh indicator and enqueues a Retrofit call whose tokens come from the cached
 * login account and the currently managed baby. Both callbacks are reposted to a main-looper
 * Handler, and each rechecks attachment before touching the view, so a view that is collected or
 * detached mid-request gets no updates. The owner calls detachView when the view goes away.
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
import com.solmenix.plan.module.addtarget.bean.TagDto;
import com.solmenix.plan.module.addtarget.view.IViewTagList;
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

public class PresenterTagList{
    /**
     * Weak, so a pending request does not keep the view alive. It is set to null by detachView,
     * after which every view access is skipped.
     */
    protected WeakReference<IViewTagList> mView;
    /**
     * Static, so it is built once when the class initializes and is shared by every instance of
     * this presenter.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestService = retrofit.create(RequestService.class);
    /**
     * Bound to the main looper, so every view callback runs on the main thread whatever thread
     * delivered the Retrofit result.
     */
    private Handler handler;

    public PresenterTagList(IViewTagList v){
        mView = new WeakReference<>(v);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * False after detachView or once the referent has been garbage-collected.
     */
    public boolean isViewAttached(){
        return mView != null && mView.get() != null;
    }

    /**
     * Returns null in both detached states but logs only when detachView has run. Callers test
     * isViewAttached first so the result can be dereferenced.
     */
    public IViewTagList getView(){
        if(mView != null){
            return mView.get();
        }
        GLog.log("标签列表页View被回收走了");
        return null;
    }

    /**
     * The type value is passed through to getFlagTagList unchanged.
     */
    public void getTagList(int type){
        if(!isViewAttached()){
            return;
        }

        // When offline, the view is told and the refresh indicator is dismissed, and no request is
        // sent.
        if(!NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissListRefresh();
            return;
        }
        // Any earlier network-error state is cleared before the new refresh indicator appears.
        getView().hideNetErr();
        getView().showListRefresh();

        // Both the account and the managed baby are dereferenced directly, so they must be set
        // before calling. A null here throws in the caller before any request is enqueued.
        AccountDto account = VerifyCache.getLoginAccount();
        BabyDto currentBaby = PluginApplication.managingBabyDto;
        requestService.getFlagTagList(type, account.getUserToken(), currentBaby.getBabyToken(),
                account.getPingCode()).enqueue(new Callback<MyResp<List<TagDto>>>(){

            @Override
            public void onResponse(Call<MyResp<List<TagDto>>> call, final Response<MyResp<List<TagDto>>> response){
                handler.post(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            // Retrofit gives a null body for a non-2xx HTTP status. Any exception
                            // raised while classifying the response falls to the catch below.
                            MyResp<List<TagDto>> resp = response.body();
                            // There are three outcomes: success delivers the data, a server error
                            // with a message goes to getTagListFail, and any other result code
                            // goes to onUnCacheReqHandle.
                            if(RespTool.isMyRespCodeSuccess(resp)){
                                GLog.log("标签列表获取成功");
                                if(isViewAttached()){
                                    List<TagDto> data = resp.getData();
                                    getView().dismissListRefresh();
                                    getView().getTagListSuccess(data);
                                }
                            } else if(RespTool.isMyRespCodeErrorWithMsg(resp)){
                                // A server-side error passes its message with a null throwable,
                                // which tells it apart from the exception paths.
                                GLog.logD(resp.getResultMessage());
                                if(isViewAttached()){
                                    getView().dismissListRefresh();
                                    getView().getTagListFail(resp.getResultMessage(), null);
                                }
                            } else{
                                // Codes outside both checks are handed on raw, code and message
                                // together, for the view to handle.
                                if(isViewAttached()){
                                    getView().dismissListRefresh();
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch(Exception e){
                            // Any exception while reading the response ends the refresh and
                            // reports failure with a fixed prefix plus the exception.
                            GLog.logE(e);
                            if(isViewAttached()){
                                getView().dismissListRefresh();
                                getView().getTagListFail("获取标签列表失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<TagDto>>> call, final Throwable t){
                handler.post(new Runnable(){
                    @Override
                    public void run(){
                        // The failure is logged even when the view is gone.
                        GLog.logE(t);
                        if(isViewAttached()){
                            getView().dismissListRefresh();
                            // Transport failures are mapped by type. UnknownHostException and
                            // ConnectException become onNetErr, either timeout type becomes
                            // onNetBad, and anything else goes to getTagListFail. For example, a
                            // DNS lookup failure shows the network-error state, not a failure
                            // message.
                            if(t instanceof UnknownHostException){
                                getView().onNetErr();
                            } else if(t instanceof TimeoutException || t instanceof SocketTimeoutException){
                                getView().onNetBad();
                            } else if(t instanceof ConnectException){
                                getView().onNetErr();
                            } else{
                                getView().getTagListFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Follows the same flow as getTagList but with no type argument, and results go to the
     * recommended-list callbacks instead.
     */
    public void getRecTagList(){
        if(!isViewAttached()){
            return;
        }

        // As in getTagList, an offline device gets onNetErr and no request.
        if(!NetUtil.isNetworkAvailable(getView().getViewContext())){
            getView().onNetErr();
            getView().dismissListRefresh();
            return;
        }
        getView().hideNetErr();
        getView().showListRefresh();

        // Same precondition: a login account and a managed baby must exist.
        AccountDto account = VerifyCache.getLoginAccount();
        BabyDto currentBaby = PluginApplication.managingBabyDto;
        requestService.getRecFlagTagList(account.getUserToken(), currentBaby.getBabyToken(),
                account.getPingCode()).enqueue(new Callback<MyResp<List<TagDto>>>(){

            @Override
            public void onResponse(Call<MyResp<List<TagDto>>> call, final Response<MyResp<List<TagDto>>> response){
                handler.post(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            MyResp<List<TagDto>> resp = response.body();
                            // Classified the same three ways, with success delivering data through
                            // getRecTagListSuccess.
                            if(RespTool.isMyRespCodeSuccess(resp)){
                                GLog.log("标签推荐列表获取成功");
                                if(isViewAttached()){
                                    List<TagDto> data = resp.getData();
                                    getView().dismissListRefresh();
                                    getView().getRecTagListSuccess(data);
                                }
                            } else if(RespTool.isMyRespCodeErrorWithMsg(resp)){
                                GLog.logD(resp.getResultMessage());
                                if(isViewAttached()){
                                    getView().dismissListRefresh();
                                    getView().getRecTagListFail(resp.getResultMessage(), null);
                                }
                            } else{
                                if(isViewAttached()){
                                    getView().dismissListRefresh();
                                    // Unclassified result codes share the same onUnCacheReqHandle
                                    // path as the plain list.
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch(Exception e){
                            GLog.logE(e);
                            if(isViewAttached()){
                                getView().dismissListRefresh();
                                // The message prefix differs from the plain-list one so the view
                                // can tell which load failed.
                                getView().getRecTagListFail("获取推荐标签列表失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<TagDto>>> call, final Throwable t){
                handler.post(new Runnable(){
                    @Override
                    public void run(){
                        GLog.logE(t);
                        if(isViewAttached()){
                            getView().dismissListRefresh();
                            // This is the same exception-to-callback mapping as getTagList, except
                            // that unknown errors go to getRecTagListFail.
                            if(t instanceof UnknownHostException){
                                getView().onNetErr();
                            } else if(t instanceof TimeoutException || t instanceof SocketTimeoutException){
                                getView().onNetBad();
                            } else if(t instanceof ConnectException){
                                getView().onNetErr();
                            } else{
                                getView().getRecTagListFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * This clears the reference but does not cancel enqueued calls. Their callbacks still run,
     * find isViewAttached false, and skip the view.
     */
    public void detachView(){
        if(mView != null){
            mView.clear();
            mView = null;
        }
    }
}
