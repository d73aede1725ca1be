/*
 * Requests and verifies SMS verification codes for a phone number, and reports progress and
 * results to a view that is held only weakly. Both request methods follow the same path. They
 * check that a view is still attached, show loading, and sign the request with an MD5 digest of
 * the phone number, app version code, control type and a fixed string. They then enqueue the call
 * on a Retrofit service that all instances share. Each callback is posted to a main-thread
 * handler, checks the view again, dismisses loading and then calls one success, failure or
 * unhandled-code method. After detachView, later callbacks make no view calls.
 */
package com.solmenix.plan.module.login.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.login.view.IViewAuthCodeVerify;
import com.solmenix.plan.util.AppUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.Md5Util;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PresenterSendAuthCode {
	/** 手机请求验证码类型，注册 */
	public static final int MOBILE_TYPE_REGISTER = 0;
	/** 手机请求验证码类型，快捷登录（登录） */
	public static final int MOBILE_TYPE_QUICK_LOGIN = 1;
	/** 手机请求验证码类型，找回密码 */
	public static final int MOBILE_TYPE_GETBACK_PASSWORD = 2;
	/** 手机请求验证码类型，绑定手机号 */
	public static final int MOBILE_TYPE_BIND_PHONE = 3;
	/** 手机请求验证码类型，注销账号 */
	public static final int MOBILE_TYPE_ACCOUNT_CLOSE = 5;

	/**
	 * Weak, so an outstanding request does not keep the view alive. It is null after detachView,
	 * and its referent may be cleared at any time, which is why every callback checks
	 * isViewAttached again.
	 */
	protected WeakReference<IViewAuthCodeVerify> mView;
	/**
	 * Bound to the main looper, so network callbacks are replayed on the main thread before they
	 * touch the view.
	 */
	private Handler handler;
	public static Retrofit retrofit;
	public static RequestService requestSerive;
	static {
		// Built once when the class loads and shared by every instance; both request methods go
		// through requestSerive.
		retrofit = RetrofitUtil.getRetrofit();
		requestSerive = retrofit.create(RequestService.class);
	}

	public PresenterSendAuthCode(IViewAuthCodeVerify view) {
		mView = new WeakReference<IViewAuthCodeVerify>(view);
		this.handler = new Handler(Looper.getMainLooper());
	}

	public boolean isViewAttached() {

		return mView != null && mView.get() != null;
	}

	public IViewAuthCodeVerify getView() {
		// Returns null without logging when the referent was collected but detachView was not
		// called; the log line appears only after detachView has nulled the reference.
		if (mView != null) {
			return mView.get();
		}
		GLog.log("验证码模块页View被回收走了");
		return null;
	}

	/**
	 * 发送短信验证码
	 *
	 * @param mobile
	 *            手机号
	 * @param control
	 *            短信通信类型 0 注册；1快捷登陆（登陆）；2找回密码；3绑定手机号；5注销账号
	 */
	public void sendAuthCode(String mobile, int control) {
		// With no attached view, nothing is sent and no callback of any kind follows.
		if (!isViewAttached()) {
			return;
		}
		this.getView().showLoading();
		// The signature input joins the phone number, version code, control type and fixed string
		// in that order with no separators; for example mobile 13800000000, version code 12 and
		// control 1 give 13800000000121plan before hashing.
		String appKey = AppUtil.getVersionCode(PluginApplication.myApp) + "";
		String appSecret = "plan";
		String str = (mobile + appKey + control + appSecret);
		GLog.log(str);
		String flagStr = Md5Util.md5(str);
		GLog.log(flagStr);
		// The call is asynchronous, so this method returns at once and loading stays shown until
		// one of the callbacks below dismisses it.
		requestSerive.getUserSMS(flagStr, mobile, control).enqueue(new Callback<MyResp<String>>() {
			@Override
			public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
				// Posting to the handler keeps every view call on the main thread, whatever thread
				// Retrofit delivers the response on.
				PresenterSendAuthCode.this.handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							MyResp<String> resp = response.body();
							// There are three outcomes: a success code; an error code whose
							// message goes to the view; and any other code, which is handed to
							// onUnCacheReqHandle with the raw code and message.
							if (RespTool.isMyRespCodeSuccess(resp)) {
								GLog.log("发送验证码成功");
								if (PresenterSendAuthCode.this.isViewAttached()) {
									PresenterSendAuthCode.this.getView().dismissLoading();
									PresenterSendAuthCode.this.getView().sendAuthCodeSuccess();
								}
							} else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
								GLog.logD(resp.getResultMessage());
								if (PresenterSendAuthCode.this.isViewAttached()) {
									PresenterSendAuthCode.this.getView().dismissLoading();
									PresenterSendAuthCode.this.getView().sendAuthCodeFail(resp.getResultMessage(), null);
								}
							} else {
								if (PresenterSendAuthCode.this.isViewAttached()) {
									PresenterSendAuthCode.this.getView().dismissLoading();
									PresenterSendAuthCode.this.getView().onUnCacheReqHandle(resp.getResultCode(),
											resp.getResultMessage());
								}
							}
						} catch (Exception e) {
							// Any exception thrown while reading the body or calling the view
							// lands here and is reported with a generic message and the exception
							// itself.
							GLog.logE(e);
							if (PresenterSendAuthCode.this.isViewAttached()) {
								PresenterSendAuthCode.this.getView().dismissLoading();
								PresenterSendAuthCode.this.getView().sendAuthCodeFail("获取验证码失败", e);
							}
						}
					}
				});
			}

			@Override
			public void onFailure(Call<MyResp<String>> call, final Throwable t) {
				PresenterSendAuthCode.this.handler.post(new Runnable() {
					@Override
					public void run() {
						GLog.logE(t);
						if (PresenterSendAuthCode.this.isViewAttached()) {
							PresenterSendAuthCode.this.getView().dismissLoading();
							// Unknown host and refused connection share one network message, both
							// timeout types share a timeout message, and any other throwable is
							// reported as unknown.
							if (t instanceof UnknownHostException) {
								PresenterSendAuthCode.this.getView().sendAuthCodeFail("网络异常,访问失败", t);
							} else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
								PresenterSendAuthCode.this.getView().sendAuthCodeFail("访问超时", t);
							} else if (t instanceof ConnectException) {
								PresenterSendAuthCode.this.getView().sendAuthCodeFail("网络异常,访问失败", t);
							} else {
								PresenterSendAuthCode.this.getView().sendAuthCodeFail("未知异常", t);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 校验短信验证码
	 *
	 * @param mobile
	 *            手机号
	 * @param verifyCode
	 *            验证码
	 * @param control
	 *            短信通信类型 0 注册；1快捷登陆（登陆）；2找回密码；3绑定手机号；5注销账号
	 */
	public void checkAuthCode(String mobile, String verifyCode, int control) {
		// Uses the same guard, signature and response handling as sendAuthCode, but also sends the
		// entered code and reports to the checkAuthCode callbacks.
		if (!isViewAttached()) {
			return;
		}
		this.getView().showLoading();
		String appKey = AppUtil.getVersionCode(PluginApplication.myApp) + "";
		String appSecret = "plan";
		// verifyCode is not part of the signature, so for the same phone number and control type
		// the digest equals the one sendAuthCode computes.
		String str = (mobile + appKey + control + appSecret);
		String flagStr = Md5Util.md5(str);
		requestSerive.judgeUserSMS(flagStr, mobile, verifyCode, control).enqueue(new Callback<MyResp<String>>() {
			@Override
			public void onResponse(Call<MyResp<String>> call, final Response<MyResp<String>> response) {
				PresenterSendAuthCode.this.handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							MyResp<String> resp = response.body();
							if (RespTool.isMyRespCodeSuccess(resp)) {
								GLog.log("验证码校验成功");
								if (PresenterSendAuthCode.this.isViewAttached()) {
									PresenterSendAuthCode.this.getView().dismissLoading();
									PresenterSendAuthCode.this.getView().checkAuthCodeSuccess();
								}
							} else if (RespTool.isMyRespCodeErrorWithMsg(resp)) {
								GLog.logD(resp.getResultMessage());
								if (PresenterSendAuthCode.this.isViewAttached()) {
									PresenterSendAuthCode.this.getView().dismissLoading();
									PresenterSendAuthCode.this.getView().checkAuthCodeFail(resp.getResultMessage(), null);
								}
							} else {
								if (PresenterSendAuthCode.this.isViewAttached()) {
									PresenterSendAuthCode.this.getView().dismissLoading();
									PresenterSendAuthCode.this.getView().onUnCacheReqHandle(resp.getResultCode(),
											resp.getResultMessage());
								}
							}
						} catch (Exception e) {
							GLog.logE(e);
							if (PresenterSendAuthCode.this.isViewAttached()) {
								PresenterSendAuthCode.this.getView().dismissLoading();
								PresenterSendAuthCode.this.getView().checkAuthCodeFail("校验验证码出错", e);
							}
						}
					}
				});
			}

			@Override
			public void onFailure(Call<MyResp<String>> call, final Throwable t) {
				PresenterSendAuthCode.this.handler.post(new Runnable() {
					@Override
					public void run() {
						GLog.logE(t);
						if (PresenterSendAuthCode.this.isViewAttached()) {
							PresenterSendAuthCode.this.getView().dismissLoading();
							if (t instanceof UnknownHostException) {
								PresenterSendAuthCode.this.getView().checkAuthCodeFail("网络异常,访问失败", t);
							} else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
								PresenterSendAuthCode.this.getView().checkAuthCodeFail("访问超时", t);
							} else if (t instanceof ConnectException) {
								PresenterSendAuthCode.this.getView().checkAuthCodeFail("网络异常,访问失败", t);
							} else {
								PresenterSendAuthCode.this.getView().checkAuthCodeFail("未知异常", t);
							}
						}
					}
				});
			}
		});
	}


	/**
	 * Clears and nulls the reference, so isViewAttached becomes false and callbacks still in
	 * flight skip their view calls; a second call does nothing.
	 */
	public void detachView() {
		if (mView != null) {
			mView.clear();
			mView = null;
		}
	}
}
