/*
 * Sends add, update, exchange, delete and use requests for rewards to the server and reports each
 * outcome to a view. Each public operation first checks that the view is still attached, then
 * reads the logged-in account and the currently managed baby, builds a call on the shared static
 * RequestService, and enqueues it. Every callback is posted to a main-thread Handler, where the
 * reply is sorted into success, error with a message, or any other code, and turned into the
 * matching view method. The view is held only through a WeakReference, and detachView clears it;
 * after that, pending callbacks find no view and only log.
 */
package com.solmenix.plan.module.award.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.award.bean.AwardDto;
import com.solmenix.plan.module.award.view.IViewAwardOperate;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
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

/**
 * All five operations follow the same outline: an attach check, reading the credentials,
 * enqueueing the call, then on the main thread either dismissLoading plus a success or fail
 * callback, or onUnCacheReqHandle for codes that are neither success nor error-with-message.
 */
public class PresenterAwardOperate {
    /**
     * Weak so that a pending network call does not keep the view alive; it becomes null only
     * through detachView.
     */
    protected WeakReference<IViewAwardOperate> mView;
    /**
     * Bound to the main looper in the constructor, so every runnable posted from a Retrofit
     * callback runs on the UI thread.
     */
    private Handler handler;
    /**
     * Static and built once when the class is initialised, so every presenter instance shares the
     * same Retrofit and RequestService objects.
     */
    public static Retrofit retrofit = RetrofitUtil.getRetrofit();
    public static RequestService requestSerive = retrofit.create(RequestService.class);

    public PresenterAwardOperate(IViewAwardOperate view) {
        mView = new WeakReference<IViewAwardOperate>(view);
        // 网络回调通过该Handler切回主线程
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * True only while detachView has not run and the view has not been garbage collected; each
     * callback checks this again, because the view can go away while a request is in flight.
     */
    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    /**
     * This logs only when the field itself is null; if the referent was collected while mView is
     * still set, it returns null without logging, so callers test isViewAttached first.
     */
    public IViewAwardOperate getView() {
        if (mView != null) {
            return mView.get();
        } else {
            GLog.log("奖励页View被回收走了");
            return null;
        }
    }

    public void addAward(final AwardDto newAward) {
        // With no view there is no request, no loading indicator and no callback at all.
        if (!isViewAttached()) return;
        getView().showLoading();
        // The account and the baby are dereferenced directly when the call is built, so both must
        // be set before calling; a null throws here, synchronously, before any request is
        // enqueued.
        AccountDto account = VerifyCache.getLoginAccount();
        BabyDto baby = PluginApplication.managingBabyDto;
        // Form fields are all strings: numeric values go through String.valueOf, so 5 stars and a
        // stock of 3 are sent as "5" and "3".
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        nameValuePairs.put("PrizeName", newAward.getPrizeName());
        nameValuePairs.put("PrizeImg", newAward.getPrizeImg());
        nameValuePairs.put("PrizeStars", String.valueOf(newAward.getPrizeStars()));
        nameValuePairs.put("PrizeStockNum", String.valueOf(newAward.getPrizeStockNum()));
        // Besides the form fields, every request carries the account's user token and ping code
        // and the managed baby's token, so the prize is tied to that baby.
        Call<MyResp<String>> call = requestSerive.addPrize(nameValuePairs,account.getUserToken(),baby.getBabyToken(),account.getPingCode());
        call.enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                // Posting keeps all view calls on the main looper, whichever thread Retrofit
                // delivers the callback on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while reading or classifying the reply is caught on the
                        // main thread, logged, and reported as a failure with a fixed prefix
                        // message, so the loading indicator is still dismissed.
                        try {
                            // Retrofit returns null from body() for a non-2xx HTTP status; the
                            // RespTool checks below then decide which branch, if any, that null
                            // reaches.
                            MyResp<String> resp = response.body();
                            // The success branch passes nothing from the response body to the
                            // view, so the created prize's server data is not read here.
                            if (RespTool.isMyRespCodeSuccess(resp)) {
                                GLog.log("新建奖励成功");
                                if (isViewAttached()) {
                                    BabyDto baby = PluginApplication.managingBabyDto;
                                    getView().dismissLoading();
                                    getView().addAwardSuccess(null);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                // An error that carries a message is shown to the user as is, and
                                // the Throwable argument is null because no exception occurred.
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().addAwardFail(resp.getResultMessage(), null);
                                }
                            } else {
                                // Codes that are neither success nor error-with-message are handed
                                // to the view with the raw code and message, leaving the reaction
                                // to the view.
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch (final Exception t) {
                            // This catch covers only the handling code inside run(); transport
                            // errors arrive through onFailure instead.
                            GLog.logE(t);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().addAwardFail("新增奖励失败：", t);
                            }
                        }
                    }
                });
            }

            // Retrofit calls onFailure when talking to the server raised a network exception, or
            // when building the request or processing the response failed unexpectedly.
            @Override
            public void onFailure(Call<MyResp<String>> call, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GLog.logE(t);
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // The exception type picks the message: an unknown host and a refused
                            // connection share the network-error text, a TimeoutException or
                            // SocketTimeoutException gets the timeout text, and anything else, for
                            // example an SSL error, falls to the generic text.
                            if (t instanceof UnknownHostException) {
                                getView().addAwardFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().addAwardFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().addAwardFail("网络异常,访问失败", t);
                            } else {
                                // The original Throwable is passed on in every branch, so the view
                                // can inspect or log the real cause.
                                getView().addAwardFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Works like addAward but also sends PrizeId; on success it hands back the caller's own
     * awardDto and position unchanged, so the view can apply the local edits at that list index.
     */
    public void updateAward(final AwardDto awardDto, final int position) {
        if (!isViewAttached()) return;
        getView().showLoading();
        AccountDto account = VerifyCache.getLoginAccount();
        BabyDto baby = PluginApplication.managingBabyDto;
        HashMap<String, String> formFields = new HashMap<String, String>();
        // The id goes out as a decimal string, for example 42 becomes "42", so the server can tell
        // which prize to overwrite.
        formFields.put("PrizeId", String.valueOf(awardDto.getPrizeId()));
        formFields.put("PrizeName", awardDto.getPrizeName());
        formFields.put("PrizeImg", awardDto.getPrizeImg());
        formFields.put("PrizeStars", String.valueOf(awardDto.getPrizeStars()));
        formFields.put("PrizeStockNum", String.valueOf(awardDto.getPrizeStockNum()));
        // This uses the same credential triple as addAward, so the managed baby must not have
        // changed in between for the update to reach the same baby's prize.
        Call<MyResp<String>> call = requestSerive.updatePrize(formFields, account.getUserToken(), baby.getBabyToken(), account.getPingCode());
        call.enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<String> resp = response.body();
                            if (RespTool.isMyRespCodeSuccess(resp)) {
                                GLog.log("修改奖励成功");
                                if (isViewAttached()) {
                                    BabyDto baby = PluginApplication.managingBabyDto;
                                    getView().dismissLoading();
                                    // The success callback gets the locally edited object rather
                                    // than anything parsed from the response body.
                                    getView().updateAwardSuccess(awardDto,position);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().updateAwardFail(resp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch (final Exception t) {
                            GLog.logE(t);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().updateAwardFail("修改奖励失败：", t);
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
                                getView().updateAwardFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().updateAwardFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().updateAwardFail("网络异常,访问失败", t);
                            } else {
                                getView().updateAwardFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends only the prize id, not a form; position is captured and returned so the view knows
     * which row was exchanged.
     */
    public void exchangeAward(final int prizeId, final int position) {
        if (!isViewAttached()) return;
        AccountDto account = VerifyCache.getLoginAccount();
        BabyDto baby = PluginApplication.managingBabyDto;
        // Here the loading indicator is shown after the credentials are read, so a missing account
        // or baby throws before the indicator appears.
        getView().showLoading();
        // The prize id travels as an int straight into the request method, unlike the string form
        // fields used by add and update.
        Call<MyResp<String>> call = requestSerive.exchangePrize(prizeId, account.getUserToken(), baby.getBabyToken(), account.getPingCode());
        call.enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<String> resp = response.body();
                            if (RespTool.isMyRespCodeSuccess(resp)) {
                                GLog.log("兑换奖励成功");
                                if (isViewAttached()) {
                                    BabyDto baby = PluginApplication.managingBabyDto;
                                    getView().dismissLoading();
                                    // Only the position goes back to the view; any stock or star
                                    // change after the exchange has to be worked out by the view.
                                    getView().exchangeAwardSuccess(position);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().exchangeAwardFail(resp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch (final Exception t) {
                            GLog.logE(t);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().exchangeAwardFail("兑换奖励失败：", t);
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
                                getView().exchangeAwardFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().exchangeAwardFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().exchangeAwardFail("网络异常,访问失败", t);
                            } else {
                                getView().exchangeAwardFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Unlike add, update and exchange, this method does not call showLoading before enqueueing,
     * yet every outcome below still calls dismissLoading.
     */
    public void deleteAward(final int id, final int position) {
        if (!isViewAttached()) return;
        AccountDto account = VerifyCache.getLoginAccount();
        BabyDto baby = PluginApplication.managingBabyDto;
        // The item to delete is identified by id; position is only carried through to the
        // callbacks.
        Call<MyResp<String>> call = requestSerive.deletePrize(id, account.getUserToken(), baby.getBabyToken(), account.getPingCode());
        call.enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<String> resp = response.body();
                            if (RespTool.isMyRespCodeSuccess(resp)) {
                                GLog.log("删除奖励成功");
                                if (isViewAttached()) {
                                    BabyDto baby = PluginApplication.managingBabyDto;
                                    getView().dismissLoading();
                                    // The view is expected to remove the row at this position; the
                                    // index was captured at call time, so it refers to the list as
                                    // it was then.
                                    getView().deleteAwardSuccess(position);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().deleteAwardFail(resp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch (final Exception t) {
                            GLog.logE(t);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().deleteAwardFail("删除奖励失败：", t);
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
                                getView().deleteAwardFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().deleteAwardFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().deleteAwardFail("网络异常,访问失败", t);
                            } else {
                                getView().deleteAwardFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Follows the same outline as deleteAward: no showLoading call, id-based request, and position
     * returned to the view on success.
     */
    public void useAward(final int id, final int position) {
        if (!isViewAttached()) return;
        AccountDto account = VerifyCache.getLoginAccount();
        BabyDto baby = PluginApplication.managingBabyDto;
        // The same user token, baby token and ping code as the other operations are attached to
        // the use request.
        Call<MyResp<String>> call = requestSerive.usePrize(id, account.getUserToken(), baby.getBabyToken(), account.getPingCode());
        call.enqueue(new Callback<MyResp<String>>() {
            @Override
            public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyResp<String> resp = response.body();
                            if (RespTool.isMyRespCodeSuccess(resp)) {
                                GLog.log("使用奖励成功");
                                if (isViewAttached()) {
                                    BabyDto baby = PluginApplication.managingBabyDto;
                                    getView().dismissLoading();
                                    // Only the position is reported back; the response body's
                                    // content is not read on success.
                                    getView().useAwardSuccess(position);
                                }
                            } else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
                                GLog.logD(resp.getResultMessage());
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().useAwardFail(resp.getResultMessage(), null);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().dismissLoading();
                                    getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
                                }
                            }
                        } catch (final Exception t) {
                            GLog.logE(t);
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().useAwardFail("使用奖励失败：", t);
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
                                getView().useAwardFail("网络异常,访问失败", t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                getView().useAwardFail("访问超时", t);
                            } else if (t instanceof ConnectException) {
                                getView().useAwardFail("网络异常,访问失败", t);
                            } else {
                                getView().useAwardFail("未知异常", t);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * After this, isViewAttached is false, so new calls on this presenter return at once and
     * callbacks still in flight skip every view update.
     */
    public void detachView() {
        if (mView != null) {
            // Clearing the reference before dropping the field means any other holder of this
            // WeakReference also sees null.
            mView.clear();
            mView = null;
        }
    }
}
