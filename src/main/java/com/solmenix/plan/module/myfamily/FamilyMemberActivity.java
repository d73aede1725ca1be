/*
 * Shows one family member, passed in the launching Intent as a FamilyMemberVo, and decides which
 * actions to offer. The choice depends on the managing baby's manager flag and on whether the
 * logged-in account's token matches the member's token. Quitting goes through
 * PresenterFamilyOperate. Its success callback clears PluginApplication.managingBabyDto, finishes
 * the screen and posts two EventBus events. A 602 event received on the main thread swaps in a new
 * member and refreshes both name labels. Tapping the name row opens NameModifyActivity, but only
 * for a manager or for the member's own entry.
 */
package com.solmenix.plan.module.myfamily;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.myall.NameModifyActivity;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.myfamily.bean.FamilyMemberVo;
import com.solmenix.plan.module.myfamily.presenter.PresenterFamilyOperate;
import com.solmenix.plan.module.myfamily.view.IViewFamilyOperate;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyMemberActivity extends BaseActivity implements IViewFamilyOperate {


	@BindView(R.id.statusBarView)
	View statusBarViewInXml;
	@BindView(R.id.global_toolbar_tv_title)
	TextView tvToolbarTitle;

	@BindView(R.id.family_member_tv_member_name_head)
	TextView tvMemberNameHead;
	@BindView(R.id.family_member_tv_user_nick)
	TextView tvUserNick;
	@BindView(R.id.family_member_tv_phone)
	TextView tvPhone;
	@BindView(R.id.family_member_tv_member_name)
	TextView tvMemberName;
	@BindView(R.id.family_member_tv_transfer)
	TextView tvTransfer;


	@BindView(R.id.family_member_btn_quit)
	Button btnQuit;


	/**
	 * Created in initUi. showLoading and dismissLoading check isShowing first, so repeated calls
	 * neither stack nor fail.
	 */
	ProgressDialog progressDialog;
	/**
	 * Comes from the "familyMemberVo" Intent extra, and is replaced when a 602 event arrives.
	 */
	FamilyMemberVo familyMemberVo;
	PresenterFamilyOperate presenterFamilyOperate;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_member);
		ButterKnife.bind(this);
		// initParam must run before initUi, because initUi reads familyMemberVo straight away. If
		// the extra is absent, getSerializableExtra returns null and the first label assignment
		// throws a NullPointerException.
		initParam();
		initData();
		initUi();
	}


	private void initParam() {
		familyMemberVo = (FamilyMemberVo) getIntent().getSerializableExtra("familyMemberVo");
	}

	private void initData() {
		presenterFamilyOperate = new PresenterFamilyOperate(this);
	}

	private void initUi() {
		// Sizes the placeholder view to the status bar height that UiUtil reports.
		statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
		tvToolbarTitle.setText("家庭成员");
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("数据加载中,请稍候");
		tvMemberNameHead.setText(familyMemberVo.getFamilyMemberName());
		tvUserNick.setText(familyMemberVo.getUserNickName());
		tvPhone.setText(familyMemberVo.getMobilePhone());
		tvMemberName.setText(familyMemberVo.getFamilyMemberName());

	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs each time the screen returns to the foreground, and EventBus throws if the
		// same subscriber registers twice, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Runs in onStart rather than onCreate, so visibility is re-evaluated every time the
		// screen comes back.
		initUiWithPermission();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}




//	权限控制
	private void initUiWithPermission(){
//		通过宝宝是否管理员，决定是否允许编辑
		BabyDto manageBabyDto = PluginApplication.managingBabyDto;
		// Needs both PluginApplication.managingBabyDto and the login account to be non-null.
		// Otherwise the calls below throw.
		AccountDto accountDto = VerifyCache.getLoginAccount();
		// Outcomes, where "self" means the tokens are equal. Manager viewing self: quit hidden,
		// transfer shown. Manager viewing another member: both shown. Non-manager viewing self:
		// quit shown, transfer hidden. Non-manager viewing another member: both hidden.
		if (manageBabyDto.getUserIsManager() == 1){
			GLog.log("我是管理员");
			if (accountDto.getUserToken().equals(familyMemberVo.getUserToken())){
				btnQuit.setVisibility(View.GONE);
				tvTransfer.setVisibility(View.VISIBLE);
			}else {
				btnQuit.setVisibility(View.VISIBLE);
				tvTransfer.setVisibility(View.VISIBLE);
			}
		}else {
			GLog.log("我不是管理员");
			tvTransfer.setVisibility(View.GONE);
			if (accountDto.getUserToken().equals(familyMemberVo.getUserToken())){
				btnQuit.setVisibility(View.VISIBLE);
			}else {
				btnQuit.setVisibility(View.GONE);
			}
		}
	}






	/**
	 * Delivered on the main thread because it updates views. Only code 602 is acted on, and its
	 * payload must be a FamilyMemberVo, or the cast throws.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void toMainEvent(OperateEvent operateEvent){
		switch (operateEvent.getEventCode()) {
			case 602:
				familyMemberVo = (FamilyMemberVo) operateEvent.getObject();
				tvMemberNameHead.setText(familyMemberVo.getFamilyMemberName());
				tvMemberName.setText(familyMemberVo.getFamilyMemberName());
				break;
		}
	}


	@OnClick({R.id.family_member_ll_call, R.id.global_imgv_back, R.id.family_member_btn_quit})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.global_imgv_back:
				finish();
				break;
			case R.id.family_member_btn_quit:
				// The quit button is visible only in the cases initUiWithPermission allows, and it
				// sends the shown member's id.
				presenterFamilyOperate.quitFamily(familyMemberVo.getFamilyMemberId());
				break;
			case R.id.family_member_ll_call:
				BabyDto manageBabyDto = PluginApplication.managingBabyDto;
				AccountDto accountDto = VerifyCache.getLoginAccount();
				// A manager may rename any member. Anyone else reaches NameModifyActivity only
				// when the member's token matches their own. Both paths pass pageType 200 and the
				// member object.
				if (manageBabyDto.getUserIsManager() == 1){
					Intent namePageIntent = new Intent(this, NameModifyActivity.class);
					namePageIntent.putExtra("pageType",200);
					namePageIntent.putExtra("familyMemberVo",familyMemberVo);
					startActivity(namePageIntent);
				}else {
					if (accountDto.getUserToken().equals(familyMemberVo.getUserToken())){
						Intent namePageIntent = new Intent(this, NameModifyActivity.class);
						namePageIntent.putExtra("pageType",200);
						namePageIntent.putExtra("familyMemberVo",familyMemberVo);
						startActivity(namePageIntent);
					}else {
						ToastUtil.show("不可修改他人信息");
					}
				}
				break;
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onStart.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void showLoading() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void dismissLoading() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}


	@Override
	public void quitFamilySuccess() {
		ToastUtil.show("退出家庭成功");
		// Cleared before the posts, so subscribers on the main thread already see a null managing
		// baby when they handle 502 and 101.
		PluginApplication.managingBabyDto = null;
		// finish only schedules the close, so the two posts below still run.
		finish();
		OperateEvent operateEvent = new OperateEvent();
		operateEvent.setEventCode(502);
		EventBus.getDefault().post(operateEvent);
		operateEvent = new OperateEvent();
		operateEvent.setEventCode(101);
		EventBus.getDefault().post(operateEvent);
	}

	@Override
	public void quitFamilyFail(String errCode, Throwable throwable) {
		// Shows the raw error code as the toast text.
		ToastUtil.show(errCode);
	}

	@Override
	public void onUnCacheReqHandle(String errCode, String extMsg) {
		ToastUtil.show("未捕获的异常：" + errCode);
	}


	@Override
	public Context getViewContext() {
		return this;
	}

	@Override
	public void updateFamilyNameSuccess() {

	}

	@Override
	public void updateFamilyNameFail(String errCode, Throwable throwable) {

	}

	@Override
	public void updateFamilyMemberNameSuccess() {

	}

	@Override
	public void updateFamilyMemberNameFail(String errCode, Throwable throwable) {

	}

	@Override
	public void inviteSuccess(String s) {

	}

	@Override
	public void inviteUserNotExist(String userName) {

	}

	@Override
	public void inviteFail(String errCode, Throwable throwable) {

	}

	@Override
	public void toast(String msg) {

	}


}
