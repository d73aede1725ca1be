/*
 * Lets the user invite someone into the family of the current PluginApplication.managingBabyDto.
 * Every invite path calls PresenterFamilyOperate.getInviteNo with that baby's family id. The
 * WeChat and QQ icons pass an empty account, while the join button passes the typed account once
 * it passes validation. Results return through IViewFamilyOperate callbacks. Success posts event
 * 501 and shows the success dialog. An unregistered user gets the returned invite text copied to
 * the clipboard and a tips dialog. The managing baby must already be set before this screen opens,
 * because initUi and every click read it.
 */
package com.solmenix.plan.module.myfamily;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.myfamily.presenter.PresenterFamilyOperate;
import com.solmenix.plan.module.myfamily.ui.InviteSuccessDialogFrgm;
import com.solmenix.plan.module.myfamily.ui.InviteTipsDialogFrgm;
import com.solmenix.plan.module.myfamily.view.IViewFamilyOperate;
import com.solmenix.plan.util.ClipboardHelper;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import org.greenrobot.eventbus.EventBus;

public class InviteFamilyActivity extends BaseActivity implements IViewFamilyOperate {

	@BindView(R.id.statusBarView)
	View statusBarViewInXml;
	@BindView(R.id.global_toolbar_tv_title)
	TextView tvToolbarTitle;
	@BindView(R.id.invite_tv_family_name)
	TextView tvFamilyName;
	@BindView(R.id.invite_btn_join)
	Button btnJoin;
	ProgressDialog progressDialog;
	PresenterFamilyOperate presenterFamilyOperate;
	@BindView(R.id.invite_edt_account)
	EditText edtAccount;
	/**
	 * One instance is created in initUi and reused; its arguments are replaced before each show.
	 */
	InviteTipsDialogFrgm inviteTipsDialogFrgm;
	InviteSuccessDialogFrgm inviteSuccessDialogFrgm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_family);
		ButterKnife.bind(this);
		initData();
		initUi();
	}


	private void initData() {
		presenterFamilyOperate = new PresenterFamilyOperate(this);
	}

	private void initUi() {
		statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("数据加载中，请稍候");
		tvToolbarTitle.setText("邀请家人");
		// Throws if managingBabyDto is null.
		BabyDto manageBabyDto = PluginApplication.managingBabyDto;
		tvFamilyName.setText(manageBabyDto.getFamilyName());
		inviteTipsDialogFrgm = InviteTipsDialogFrgm.getInstance();
		inviteTipsDialogFrgm.setCancelable(true);
		inviteSuccessDialogFrgm = InviteSuccessDialogFrgm.getInstance();
		inviteTipsDialogFrgm.setCancelable(true);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@OnClick({R.id.global_imgv_back, R.id.invite_imgv_wechat, R.id.invite_imgv_qq, R.id.invite_btn_join})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.global_imgv_back:
				finish();
				break;

			case R.id.invite_imgv_wechat:
				// The empty account string asks the presenter for a shareable invite rather than
				// one tied to a specific user. The answer arrives later through the callbacks.
				presenterFamilyOperate.getInviteNo(PluginApplication.managingBabyDto.getFamilyId(),"");
				break;

			case R.id.invite_imgv_qq:
				presenterFamilyOperate.getInviteNo(PluginApplication.managingBabyDto.getFamilyId(),"");
				break;
			case R.id.invite_btn_join:
				String accountName = edtAccount.getText().toString();
				// An empty field stops the request with a toast before any network call.
				if (StringUtil.isEmpty(accountName)) {
					ToastUtil.show("请输入要邀请用户的账号名");
					return;
				}
				// Exactly 11 characters are required. For example, "13800000000" passes, while a
				// 10 or 12 character input is rejected with a toast.
				if (accountName.length() != 11) {
					ToastUtil.show("请输入11位的账号名称");
					return;
				}

				presenterFamilyOperate.getInviteNo(PluginApplication.managingBabyDto.getFamilyId(), accountName);
				break;
		}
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
	public void inviteSuccess(String userName) {
		// The event is posted before the dialog opens, so subscribers can refresh while the dialog
		// is showing.
		OperateEvent operateEvent = new OperateEvent();
		operateEvent.setEventCode(501);
		EventBus.getDefault().post(operateEvent);
		inviteSuccessDialogFrgm.show(getSupportFragmentManager(),"inviteSuccessDialogFrgm");
	}

	@Override
	public void inviteUserNotExist(String inviteSms) {
		// The text comes from the presenter and is copied first, so it is already on the clipboard
		// when the dialog tells the user.
		ClipboardHelper.getInstance(this).copyText(inviteSms);
		Bundle bundle = new Bundle();
		bundle.putString("msg","该用户名还未注册！已复制推荐短语，快发给小伙伴加入吧。");
		inviteTipsDialogFrgm.setArguments(bundle);
		inviteTipsDialogFrgm.show(getSupportFragmentManager(),"inviteTipsDialogFrgm");
	}


	@Override
	public void inviteFail(String errCode, Throwable throwable) {
		// Shows the raw error code as the toast text.
		ToastUtil.show(errCode);
	}


	@Override
	public void quitFamilySuccess() {

	}

	@Override
	public void quitFamilyFail(String errCode, Throwable throwable) {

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
	public void toast(String msg) {

	}


}
