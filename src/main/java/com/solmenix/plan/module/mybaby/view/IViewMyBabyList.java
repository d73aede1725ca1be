/*
 * Callbacks a screen implements to learn whether the user has a baby of their own and to receive a
 * FamilyBabyDto list. Each has a failure variant that carries an error code and a throwable,
 * alongside loading, toast, network-state and Context hooks.
 */
package com.solmenix.plan.module.mybaby.view;

import android.content.Context;

import com.solmenix.plan.module.mybaby.bean.FamilyBabyDto;

import java.util.List;

public interface IViewMyBabyList {



	void getHasBabySelfSuccess(boolean isHasBaby);

	void getHasBabySelfFail(String errCode, Throwable throwable);


	void getUserBabyListSuccess(List<FamilyBabyDto> babyDtoList);

	void getUserBabyListFail(String errCode, Throwable throwable);



	void onUnCacheReqHandle(String errCode, String extMsg);

	void showLoading();

	void dismissLoading();

	Context getViewContext();

	/**
	 * 弹出一个Toast
	 */
	void toast(String msg);


	void onNetErr();

	/**
	 * 显示网络错
	 */
	void showNetErr();

	/**
	 * 隐藏网络错
	 */
	void hideNetErr();

	/**
	 * 出现无网络
	 */
	void onNetBad();

}
