/*
 * Fetches the announcement list for the logged-in account and the baby being managed, and reports
 * the result to an IViewAnnouncement. The view is held through a WeakReference, so the presenter
 * does not keep it alive. getAnnouncement returns early when no view is attached. Retrofit's
 * asynchronous callbacks are reposted to the main thread through a Handler before they touch the
 * view. detachView clears the reference, after which later requests return at once.
 */
package com.solmenix.plan.module.main.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.main.bean.AnnouncementDto;
import com.solmenix.plan.module.main.view.IViewAnnouncement;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.util.GLog;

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

public class PresenterAnnouncement {
    /**
     * Created once in the static initializer and shared by every presenter instance.
     */
    public static Retrofit retrofit;
    public static RequestService requestSerive;
    static {
        retrofit = RetrofitUtil.getRetrofit();
        requestSerive = retrofit.create(RequestService.class);
    }
    protected WeakReference<IViewAnnouncement> mView;
    private Handler handler;

    public PresenterAnnouncement(IViewAnnouncement mainView) {
        this.mView = new WeakReference<>(mainView);
        // Bound to the main looper, so the posted callback work runs on the UI thread whichever
        // thread Retrofit calls back on.
        handler = new Handler(Looper.getMainLooper());
    }

    public boolean isViewAttached() {
        // False after detachView has set mView to null, or once the view object has been
        // collected.
        return mView != null && mView.get() != null;
    }

    public IViewAnnouncement getView() {
        if (mView != null) {
            return mView.get();
        } else {
            GLog.log("登录页View被回收走了");
            return null;
        }
    }

    /**
     *   查询公告
     */
    public void getAnnouncement() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        // Both values are dereferenced without checks, so the login account and the managed baby
        // must be set before this call.
        AccountDto loginAccount = VerifyCache.getLoginAccount();
        BabyDto babyDto = PluginApplication.managingBabyDto;
        requestSerive.getAnnouncement(loginAccount.getUserToken(), babyDto.getBabyToken()).enqueue(new Callback<MyResp<List<AnnouncementDto>>>() {
            @Override
            public void onResponse(Call<MyResp<List<AnnouncementDto>>> call, Response<MyResp<List<AnnouncementDto>>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<List<AnnouncementDto>> body = response.body();
                            // Loading is dismissed before the result code is checked, so every
                            // branch below starts with it hidden.
                            getView().dismissLoading();
                            // Three outcomes: on success the data list is passed on, an error code
                            // that carries a message goes to getAnnouncementFail, and any other
                            // code goes to onUnCacheReqHandle with the raw code and message.
                            if (RespTool.isMyRespCodeSuccess(body)) {
                                List<AnnouncementDto> data = body.getData();
                                if (isViewAttached()) {
                                    getView().getAnnouncementSuccess(data);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(body)) {
                                GLog.logD(body.getResultMessage());
                                if (isViewAttached()) {
                                    getView().getAnnouncementFail(body.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().onUnCacheReqHandle(body.getResultCode(), body.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            GLog.logE(e);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().getAnnouncementFail("获取公告失败：", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<AnnouncementDto>>> call, Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // Unknown-host and connect failures share the network message, both
                            // timeout types share the timeout message, and any other throwable is
                            // reported as unknown.
                            if (t instanceof UnknownHostException) {
                                getView().getAnnouncementFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().getAnnouncementFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().getAnnouncementFail("网络异常,访问失败", t);
                            } else {
                                getView().getAnnouncementFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     *  回收View,释放内存
     */
    public void detachView() {
        if (mView != null) {
            // After clear() and nulling, getView returns null and isViewAttached returns false.
            mView.clear();
            mView = null;
        }
    }
}
