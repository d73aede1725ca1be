/*
 * Callbacks a screen implements to receive a fetched BabyDto, or a failure code with its
 * throwable. It also offers hooks for loading, toasts, network-error display and a Context.
 */
package com.solmenix.plan.module.mybaby.view;

import android.content.Context;

import com.solmenix.plan.module.mybaby.bean.BabyDto;

public interface IViewGetManageBaby {

	void getManageBabySuccess(BabyDto manageBabyDto);

	void getManageBabyFail(String errCode, Throwable throwable);

	void onUnCacheReqHandle(String errCode, String extMsg);

	void showLoading();

	void dismissLoading();

	Context getViewContext();

	/**
	 * 弹出一个Toast
     */

	void toast(String msg);

	/**
	 * 显示网络错
	 */
	void showNetErr();

	/**
	 * 隐藏网络错
	 */
	void hideNetErr();

}
