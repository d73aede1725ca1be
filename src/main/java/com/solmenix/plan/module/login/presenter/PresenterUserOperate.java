/*
 * Updates the signed-in user's nickname and sex on the server, and stores them in the local verify
 * cache once the server reports success. The request carries tokens read from the cached login
 * account and from the currently managed baby. It is enqueued on a Retrofit service that all
 * instances share, and its callbacks are posted to a main-thread handler. Each callback checks
 * that the weakly held view is still attached before calling it, so after detachView a reply still
 * in flight makes no view calls.
 */
package com.solmenix.plan.module.login.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.login.view.IViewUserOperate;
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

public class PresenterUserOperate {
	/**
	 * Weak, so the pending request does not keep the view alive; detachView clears it and sets it
	 * to null.
	 */
	protected WeakReference<IViewUserOperate> mView;
	private Handler handler;
	public static Retrofit retrofit;
	public static RequestService requestSerive;
	static {
		// Created once per class load and shared by every presenter of this type.
		retrofit = RetrofitUtil.getRetrofit();
		requestSerive = retrofit.create(RequestService.class);
	}

	public PresenterUserOperate(IViewUserOperate view) {
		mView = new WeakReference<IViewUserOperate>(view);
		this.handler = new Handler(Looper.getMainLooper());
	}

	public boolean isViewAttached() {

		return mView != null && mView.get() != null;
	}

	/**
	 * Returns null without logging if the view was collected; it logs only after detachView has
	 * nulled the reference.
	 */
	public IViewUserOperate getView() {
		if (mView != null) {
			return mView.get();
		}
		GLog.log("登录页View被回收走了");
		return null;
	}


	/**
	 * sex is sent as its decimal string under UserSex, so 1 becomes "1".
	 */
	public void updateNickName(final String nickName, final int sex) {
		if (!isViewAttached()) {
			return;
		}
		this.getView().showLoading();
		HashMap<String, String> params = new HashMap<>();
		params.put("NickName", nickName);
		params.put("UserSex", String.valueOf(sex));
		// A cached login account and a managing baby must both exist here, since their tokens are
		// read with no null checks.
		AccountDto loginAccount = VerifyCache.getLoginAccount();
		BabyDto managingBabyDto = PluginApplication.managingBabyDto;
		requestSerive.updateNickName(params, managingBabyDto.getBabyToken(), loginAccount.getUserToken(), loginAccount.getPingCode()).enqueue(new Callback<MyResp<String>>() {
			@Override
			public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
				PresenterUserOperate.this.handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (PresenterUserOperate.this.isViewAttached()) {
								// Loading is dismissed before the body is examined, so every
								// outcome below starts with it hidden.
								PresenterUserOperate.this.getView().dismissLoading();
							}
							MyResp<String> resp = response.body();
							if (RespTool.isMyRespCodeSuccess(resp)) {
								// The cache is written only on a success code, and it is written
								// even when no view is attached any more.
								VerifyCache.saveNickName(nickName,sex);
								GLog.log("修改昵称成功");
								if (PresenterUserOperate.this.isViewAttached()) {
									PresenterUserOperate.this.getView().updateUserNickNameSuccess();
								}
							} else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
								GLog.logD(resp.getResultMessage());
								if (PresenterUserOperate.this.isViewAttached()) {
									PresenterUserOperate.this.getView().updateUserNickNameFail(resp.getResultMessage(), null);
								}
							} else {
								if (PresenterUserOperate.this.isViewAttached()) {
									PresenterUserOperate.this.getView().dismissLoading();
									PresenterUserOperate.this.getView().onUnCacheReqHandle(resp.getResultCode(), resp.getResultMessage());
								}
							}
						} catch (Exception e) {
							// Exceptions from reading the body, saving to the cache or calling the
							// view are logged and reported as a nickname update failure with the
							// exception.
							GLog.logE(e);
							if (PresenterUserOperate.this.isViewAttached()) {
								PresenterUserOperate.this.getView().dismissLoading();
								PresenterUserOperate.this.getView().updateUserNickNameFail("修改昵称失败：", e);
							}
						}
					}
				});
			}

			@Override
			public void onFailure(Call<MyResp<String>> call, final Throwable t) {
				PresenterUserOperate.this.handler.post(new Runnable() {
					@Override
					public void run() {
						GLog.logE(t);
						if (PresenterUserOperate.this.isViewAttached()) {
							PresenterUserOperate.this.getView().dismissLoading();
							// Unknown host and refused connection share a network message, both
							// timeout types share a timeout message, and any other throwable is
							// reported as unknown.
							if (t instanceof UnknownHostException) {
								PresenterUserOperate.this.getView().updateUserNickNameFail("网络异常,访问失败", t);
							} else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
								PresenterUserOperate.this.getView().updateUserNickNameFail("访问超时", t);
							} else if (t instanceof ConnectException) {
								PresenterUserOperate.this.getView().updateUserNickNameFail("网络异常,访问失败", t);
							} else {
								PresenterUserOperate.this.getView().updateUserNickNameFail("未知异常", t);
							}
						}
					}
				});
			}
		});
	}



	/**
	 * After this call, isViewAttached is false, so callbacks still in flight skip every view call;
	 * the cache save on success still happens.
	 */
	public void detachView() {
		if (mView != null) {
			mView.clear();
			mView = null;
		}
	}
}
