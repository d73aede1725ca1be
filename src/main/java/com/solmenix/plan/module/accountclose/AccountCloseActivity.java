/*
 * First step of closing an account: the user must tick an acknowledgement checkbox before the
 * close button does anything. Pressing it asks PresenterSendAuthCode to send a verification code
 * to the logged-in account's user name with type 5. The presenter is given this activity, which
 * implements IViewAuthCodeVerify, so loading, toast and result callbacks land here. On success the
 * screen hands off to InputAuthCodeActivity with the same user name and type, then closes itself.
 * On failure it shows the error code.
 */
package com.solmenix.plan.module.accountclose;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.login.InputAuthCodeActivity;
import com.solmenix.plan.module.login.presenter.PresenterSendAuthCode;
import com.solmenix.plan.module.login.view.IViewAuthCodeVerify;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

/******************************************************************************************
 * 账号注销页面
 *
 *****************************************************************************************/
public class AccountCloseActivity extends BaseActivity implements IViewAuthCodeVerify {
    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    ProgressDialog loadingDialog;

    PresenterSendAuthCode presenterSendAuthCode;

    /**
     * Mirrors the checkbox through onCheckedChange. It starts false, so the close button is
     * refused until the user ticks the box.
     */
    boolean isCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_close);
        ButterKnife.bind(this);
        initUi();
        initData();
    }

    /**
     * Passes this activity to the presenter. It must run after ButterKnife.bind and initUi, so the
     * dialog used by showLoading already exists.
     */
    private void initData() {
        presenterSendAuthCode = new PresenterSendAuthCode(this);
    }

    private void initUi() {
        ViewGroup.LayoutParams layoutParams = statusBarViewInXml.getLayoutParams();
        // Sets the placeholder view's height to the status bar height, so the toolbar content sits
        // below the status bar.
        layoutParams.height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("账号注销");
        // Created once here and reused by showLoading and dismissLoading.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("数据加载中，请稍候...");
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.account_close_btn_close, R.id.global_imgv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_close_btn_close:
                // Returns early with a toast, so no code is requested while the box is unticked.
                if(!isCheck){
                    ToastUtil.show("请勾选我已知晓复选框");
                    return;
                }
                // The type value 5 is also passed as mobileType in sendAuthCodeSuccess. Both
                // places must change together.
                presenterSendAuthCode.sendAuthCode(VerifyCache.getLoginAccount().getUserName(), 5);
                break;
            case R.id.global_imgv_back:
                finish();
                break;
        }
    }

    @OnCheckedChanged(R.id.account_close_cbx)
    public void onCheckedChange(CompoundButton compoundButton, boolean bool) {
        switch (compoundButton.getId()){
            case R.id.account_close_cbx:
                isCheck = bool;
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // The isShowing checks make repeated showLoading or dismissLoading calls harmless.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onUnCacheReqHandle(String unCacheApi, String retString) {
        ToastUtil.show("未处理返回:" + unCacheApi + "," + retString);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void sendAuthCodeSuccess() {
        // Sends the user name as phoneNum and the same type 5. finish() then removes this screen,
        // so back from the code screen does not return here.
        Intent intent = new Intent(this, InputAuthCodeActivity.class);
        intent.putExtra("phoneNum", VerifyCache.getLoginAccount().getUserName());
        intent.putExtra("mobileType", 5);
        startActivity(intent);
        finish();
    }

    @Override
    public void sendAuthCodeFail(String errCode, Throwable throwable) {
        // Only the error code is shown to the user.
        ToastUtil.show(errCode);
    }
    @Override
    public void checkAuthCodeSuccess() {

    }

    @Override
    public void checkAuthCodeFail(String errCode, Throwable throwable) {

    }
}
