/*
 * Screen where the user binds a phone number. A valid 11-digit number is sent to
 * PresenterSendAuthCode with mobile type 3; on success the screen opens InputAuthCodeActivity with
 * that number and type, then closes. The toolbar skip button opens MainActivity, posts an
 * OperateEvent with code 701 on the default EventBus, and closes the screen. onCreate binds the
 * views before initUi uses them, and the activity receives the presenter's callbacks through
 * IViewAuthCodeVerify.
 */
package com.solmenix.plan.module.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.cache.CommonCache;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.login.presenter.PresenterSendAuthCode;
import com.solmenix.plan.module.login.view.IViewAuthCodeVerify;
import com.solmenix.plan.module.main.MainActivity;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class BindActivity extends AppCompatActivity implements  IViewAuthCodeVerify {

    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;

    @BindView(R.id.bind_edt_phone_num)
    EditText edtPhoneNum;
    @BindView(R.id.bind_imgv_phone_num_del)
    ImageView imgvPhoneNumDel;
    @BindView(R.id.bind_tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.bind_tv_privacy_policy)
    TextView tvPrivacyPolicy;

    /**
     * Non-cancelable progress dialog created in initUi. showLoading and dismissLoading check
     * isShowing, so calling either twice in a row has no extra effect.
     */
    ProgressDialog loadingDialog;
    PresenterSendAuthCode presenterSendAuthCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        // Views must be bound before initUi, because initUi dereferences the bound fields.
        ButterKnife.bind(this);
        initData();
        initUi();
    }

    private void initData() {
        // Saves the current time in milliseconds each time the screen is created, whether or not
        // binding later succeeds.
        CommonCache.saveBindPhoneTipsTime(new Date().getTime());
        presenterSendAuthCode =new PresenterSendAuthCode(this);
    }

    private void initUi() {
        // Makes the placeholder view as tall as the status bar.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        // setFlags replaces the paint's whole flag set instead of adding to it, so these two
        // paints carry only the underline flag afterwards.
        tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //文本加下划线
        tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //文本加下划线
        tvToolbarTitle.setText("绑定手机");
        loadingDialog =new ProgressDialog(this);
        loadingDialog.setMessage("请稍候.....");
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    /**
     * A single handler for six views, branching on the id of the clicked view.
     */
    @OnClick({R.id.global_imgv_back,R.id.global_toolbar_tv_skip,R.id.bind_tv_user_agreement,R.id.bind_tv_privacy_policy,R.id.bind_imgv_phone_num_del,R.id.bind_btn_get_auth_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_imgv_phone_num_del:
                edtPhoneNum.setText("");
                break;
            case R.id.global_imgv_back:
                finish(); // 关闭
                break;
            case R.id.global_toolbar_tv_skip:
                // Starts MainActivity first, then posts event 701 so the main page can react, then
                // finishes this screen.
                startActivity(new Intent(this, MainActivity.class));
                //发送事件通知主页面
                OperateEvent operateEvent2 = new OperateEvent();
                operateEvent2.setEventCode(701);
                EventBus.getDefault().post(operateEvent2);
                finish();
                break;
            case R.id.bind_tv_user_agreement:
                Intent intent = new Intent(this, UserAgreementActivity.class);
                startActivity(intent);
                break;

            case R.id.bind_tv_privacy_policy:
                Intent intent1= new Intent(this,PrivacyPolicyActivity.class);
                startActivity(intent1);
                break;
            case R.id.bind_btn_get_auth_code:
                // Checks in order: empty input shows a prompt, non-numeric input shows the format
                // message, and any length other than 11 shows the same message. For example,
                // "1234567890" passes the numeric check but fails on length, and return leaves
                // onClick without calling the presenter.
                String phoneNum = edtPhoneNum.getText().toString();
                if(StringUtil.isEmpty(phoneNum)){
                    ToastUtil.show("请输入电话号码");
                    return;
                }
                if(!StringUtil.isNumeric(phoneNum)){
                    ToastUtil.show("请输入正确的电话号码格式");
                    return;
                }
                if(phoneNum.length()!=11){
                    ToastUtil.show("请输入正确的电话号码格式");
                    return;
                }
                // Mobile type 3 is the same value sendAuthCodeSuccess passes to
                // InputAuthCodeActivity.
                presenterSendAuthCode.sendAuthCode(edtPhoneNum.getText().toString(), 3);// 绑定
                break;
            default:
                break;
        }
    }


    @Override
    public void showLoading() {
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void sendAuthCodeSuccess() {//发送成功 跳转到验证码输入页
        Intent intent = new Intent(this, InputAuthCodeActivity.class);
        intent.putExtra("phoneNum",edtPhoneNum.getText().toString());
        intent.putExtra("mobileType",3);
        startActivity(intent);
        finish();
    }

    @Override
    public void sendAuthCodeFail(String msg, Throwable e) {
        ToastUtil.show(msg);
    }

    /**
     * The auth-code check callbacks do nothing on this screen.
     */
    @Override
    public void checkAuthCodeSuccess() {

    }

    @Override
    public void checkAuthCodeFail(String msg, Throwable e) {
    }



    @Override
    public void onUnCacheReqHandle(String retCode, String retMsg) {
        // Shows the raw code and message for result codes the presenter did not handle.
        ToastUtil.show("未处理返回:" + retCode + "," + retMsg);
    }

    @Override
    public void toast(String string) {
        ToastUtil.show(string);
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
