/*
 * Loads the member list of the family that owns the currently managed baby and hands the result to
 * a list view. The view is held through a weak reference, so the presenter never keeps it alive,
 * and detachView clears it so that late responses find no view. The request goes out through a
 * Retrofit service shared by all instances. Both callbacks are reposted to a main-looper Handler,
 * so view methods run on the UI thread.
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
import com.solmenix.plan.module.myfamily.view.IViewFamilyMemberList;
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

public class PresenterFamilyMemberList {
    /**
     * Static fields are built once, when the class loads, and are shared with every instance.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestSerive = retrofit.create(RequestService.class);
    protected WeakReference<IViewFamilyMemberList> mView;
    private Handler handler;


    public PresenterFamilyMemberList(IViewFamilyMemberList view) {
        mView = new WeakReference<IViewFamilyMemberList>(view);
        // Bound to the main looper, so posted runnables run on the UI thread no matter which
        // thread delivers the callback.
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * False once detachView has run, and also once the view has been garbage collected.
     */
    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    /**
     * After detachView this logs and returns null. If the referent was collected, it returns null
     * without logging.
     */
    public IViewFamilyMemberList getView() {
        if (mView != null) {
            return mView.get();
        } else {
            GLog.log("家庭成员列表页View被回收走了");
            return null;
        }
    }

    /**
     * 获取家庭成员列表
     */
    public void getFamilyMemberList() {
        if (!isViewAttached()) {
            return;
        }

        // The connectivity check happens before any request is built. When offline, the error
        // state is shown, loading is dismissed, and nothing is sent.
        if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {
            getView().onNetErr();
            getView().dismissLoading();
            return;
        }

        // Clears any error state left by an earlier offline attempt before the new load starts.
        getView().hideNetErr();

        getView().showLoading();

        // Both the login account and the managed baby must already be set globally. They supply
        // the family id and the three tokens for the query.
        final AccountDto loginAccount = VerifyCache.getLoginAccount();
        BabyDto managingBabyDto = PluginApplication.managingBabyDto;

        requestSerive.getFamilyMemberList(managingBabyDto.getFamilyId(), managingBabyDto.getBabyToken(), loginAccount.getUserToken(), loginAccount.getPingCode()).enqueue(new Callback<MyResp<List<FamilyMemberDto>>>() {
            @Override
            public void onResponse(Call<MyResp<List<FamilyMemberDto>>> call, final Response<MyResp<List<FamilyMemberDto>>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            MyResp<List<FamilyMemberDto>> myResp = response.body();
                            getView().dismissLoading();
                            // Results are sorted three ways. A success code passes the data list
                            // on. An error carrying a message reports that message with a null
                            // throwable. Any other code goes to onUnCacheReqHandle with the raw
                            // code and message.
                            if (RespTool.isMyRespCodeSuccess(myResp)) {
                                GLog.log("获取家庭成员列表成功");
                                List<FamilyMemberDto> familyMemberDtoList = myResp.getData();
                                if (isViewAttached()) {
                                    getView().getFamilyMemberListSuccess(familyMemberDtoList);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(myResp)) {
                                GLog.logD(myResp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().getFamilyMemberFail(myResp.getResultMessage(), null);
                                }
                            }else{
                                if (isViewAttached()) {
                                    getView().onUnCacheReqHandle(myResp.getResultCode(),myResp.getResultMessage());
                                }
                            }
                        }catch (Exception e){
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().getFamilyMemberFail("获取家庭成员列表失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<FamilyMemberDto>>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // Unknown-host and connect failures both show the network-error state,
                            // and either timeout type shows the poor-network state. Anything else
                            // becomes a generic failure carrying the throwable.
                            if (t instanceof UnknownHostException) {
                                getView().onNetErr();
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().onNetBad();
                            } else if (t instanceof ConnectException) {
                                getView().onNetErr();
                            } else {
                                getView().getFamilyMemberFail("未知异常", t);
                            }
                        }
                    }
                });

            }
        });
    }


    /**
     * Clears the reference and nulls the field, so isViewAttached returns false from then on. A
     * second call does nothing.
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }



}
