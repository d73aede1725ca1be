/*
 * Callbacks a screen implements for adding, updating and switching a baby. Each reports a BabyDto
 * on success, or an error code with a throwable on failure, alongside loading, toast and Context
 * hooks.
 */
package com.solmenix.plan.module.mybaby.view;

import android.content.Context;

import com.solmenix.plan.module.mybaby.bean.BabyDto;

public interface IViewMyBabyOperate {

	void addBabySuccess(BabyDto babyDto);

	void addBabyFail(String errCode, Throwable throwable);

	void useAddBaby();


	void updateBabySuccess(BabyDto babyDto);

	void updateBabyFail(String errCode, Throwable throwable);

	void switchBabySuccess(BabyDto babyDto);

	void switchBabyFail(String errCode, Throwable throwable);


	void onUnCacheReqHandle(String errCode, String extMsg);

	void showLoading();

	void dismissLoading();

	Context getViewContext();

	/**
	 * 弹出一个Toast
     */

	void toast(String msg);

}
