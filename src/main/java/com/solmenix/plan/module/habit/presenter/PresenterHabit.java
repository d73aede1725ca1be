/*
 * Loads a week's habit data for an IViewHabit screen and reports the outcome back to it. getHabit
 * checks the view and the network, shows loading, then enqueues a Retrofit call built from the
 * logged-in account and the currently managed baby. Both callback paths post onto a main-looper
 * Handler and recheck the weakly held view before using it. Every ending that reaches an attached
 * view also dismisses loading.
 */
package com.solmenix.plan.module.habit.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.habit.bean.PracticeDto;
import com.solmenix.plan.module.habit.view.IViewHabit;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.NetUtil;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PresenterHabit {
	/**
	 * Weak so a pending request does not keep a closed screen alive; it is null after detachView.
	 */
	protected WeakReference<IViewHabit> mView;//view 刷版控制

	public boolean isViewAttached() {
		return mView != null && mView.get() != null;
	}

	public IViewHabit getView() {
		if (null != mView) {
			return mView.get();
		}
		return null;
	}

	/**构造方法
	 * @param view
	 */
	public PresenterHabit(IViewHabit view) {
		mView = new WeakReference<IViewHabit>(view);
		// The main-looper handler lets the callbacks update the view on the UI thread.
		handler = new Handler(Looper.getMainLooper());
	}

	/**网络请求
	 */
	public static Retrofit retrofit=RetrofitUtil.getRetrofit();
	/**
	 * Static: one service is created at class load and shared by every presenter instance.
	 */
	public static RequestService requestSerive=retrofit.create(RequestService.class);
	private Handler handler;


	/**获取行为习惯
	 * @param practiceWeekId
	 */
	public void getHabit(final long practiceWeekId) {
		if (!isViewAttached()) {
			return;
		}
		// When offline, report the error and return without sending any request.
		if (!NetUtil.isNetworkAvailable(getView().getViewContext())) {
			getView().onNetErr();
			getView().dismissLoading();
			return;
		}

		getView().hideNetErr();
		getView().showLoading();

		/* 定义一个获取家长信息的存储变量 */
		AccountDto account = VerifyCache.getLoginAccount();
		/* 定义一个获取宝宝信息的存储变量 */
		BabyDto baby = PluginApplication.managingBabyDto;
		Callback<MyResp<PracticeDto>> responseCallback = new Callback<MyResp<PracticeDto>>()//回调
		{
			@Override
			public void onResponse(Call<MyResp<PracticeDto>> call, final Response<MyResp<PracticeDto>> response) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						try
						{
							MyResp<PracticeDto> myResponse = response.body();

							// There are three outcomes: success delivers the data; an error code
							// with a message goes to getHabitFail; any other code goes to
							// onUnCacheReqHandle with the raw code and message.
							if (RespTool.isMyRespCodeSuccess(myResponse))
							{
								if (isViewAttached())
								{
									getView().getHabitSuccess(myResponse.getData());
									getView().dismissLoading();
								}
							}
							else if (RespTool.isMyRespCodeErrorWithMsg(myResponse))
							{
								GLog.logD(myResponse.getResultMessage());
								if (isViewAttached()) {
									getView().getHabitFail(myResponse.getResultMessage(), null);
									getView().dismissLoading();
								}
							}
							else
							{
								if(isViewAttached()){
									getView().onUnCacheReqHandle(myResponse.getResultCode(), myResponse.getResultMessage());
									getView().dismissLoading();
								}
							}

						}
						catch (Exception e)
						{
							// Any exception thrown while handling the body is reported as a failed
							// load with the exception attached.
							GLog.logE(e);
							if(isViewAttached()){
								getView().getHabitFail("获取行为习惯失败：", e);
								getView().dismissLoading();
							}

						}
					}
				});
			}

			@Override
			public void onFailure(Call<MyResp<PracticeDto>> call, final Throwable t)
			{
				handler.post(new Runnable() {
					@Override
					public void run() {
						GLog.logE(t);
						if(isViewAttached()){
							getView().dismissLoading();

							// An unknown host and a refused connection both count as no network,
							// timeouts count as a poor network, and anything else is an unknown
							// failure.
							if (t instanceof UnknownHostException)
							{
								getView().onNetErr();
							}
							else if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
							{
								getView().onNetBad();
							}
							else if (t instanceof ConnectException)
							{
								getView().onNetErr();
							}
							else
							{
								getView().getHabitFail("未知异常", t);
							}
						}
					}
				});
			}
		};

		// 调用接口获取信息
		Call<MyResp<PracticeDto>> call = requestSerive.getHabit(practiceWeekId, baby.getBabyToken(), account.getUserToken(), account.getPingCode());
		call.enqueue(responseCallback);
	}

	public void detachView(){
		if(null != mView){
			// Clearing makes every later isViewAttached check false, so late responses are
			// dropped.
			mView.clear();
			mView = null;
		}
	}
}
