/*
 * Registration screen that takes a phone number, checks it locally and asks PresenterSendAuthCode
 * to send a verification code, acting as that presenter's view callback. onCreate inflates the
 * layout, binds views, builds the presenter and then sets up the UI. Clicks arrive in onClick, and
 * the presenter reports back through showLoading, dismissLoading, sendAuthCodeSuccess,
 * sendAuthCodeFail and the other interface methods. On success the number and mobile type 0 move
 * on to InputAuthCodeActivity and this screen closes.
 */
package com.solmenix.plan.module.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.login.presenter.PresenterSendAuthCode;
import com.solmenix.plan.module.login.view.IViewAuthCodeVerify;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

public class RegisterActivity extends BaseActivity implements IViewAuthCodeVerify {

  @BindView(R.id.register_edt_phone_num)
  EditText edtPhoneNum;
  @BindView(R.id.register_tv_user_agreement)
  TextView tvUserAgreement;
  @BindView(R.id.register_tv_privacy_policy)
  TextView tvPrivacyPolicy;
  @BindView(R.id.register_imgv_phone_num_del)
  ImageView imgvPhoneNumDel;

  //顶部布局
  @BindView(R.id.statusBarView)
  View statusBarViewInXml;
  @BindView(R.id.global_toolbar_tv_title)
  TextView tvToolbarTitle;

  /**
   * Created in initUi and not cancelable, so the user cannot dismiss it while a request is in
   * flight. The show and dismiss callbacks expect onCreate to have run.
   */
  ProgressDialog loadingDialog;
  PresenterSendAuthCode presenterSendAuthCode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    // Binding must follow setContentView and come before initUi, which reads the bound views.
    ButterKnife.bind(this);
    initData();
    initUi();
  }

  private void initData() {
    // The presenter gets this activity as its view, so its callbacks land on the methods below.
    this.presenterSendAuthCode = new PresenterSendAuthCode(this);
  }

  private void initUi(){
    // Sizes the spacer view to the status bar height so the toolbar sits below it.
    statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
    //附一个下划线
    tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
    tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );

    tvToolbarTitle.setText("注册新用户");

    loadingDialog = new ProgressDialog(this);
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

  @OnClick({R.id.global_imgv_back,R.id.register_imgv_phone_num_del, R.id.register_tv_user_agreement, R.id.register_tv_privacy_policy,R.id.register_btn_get_auth_code})
  public void onClick(View view) {
    switch (view.getId()) {
      //返回
      case R.id.global_imgv_back:
        finish();
        break;
      //删除手机号
      case R.id.register_imgv_phone_num_del:
        edtPhoneNum.setText("");
        break;
      //用户协议
      case R.id.register_tv_user_agreement:
        startActivity(new Intent(this,UserAgreementActivity.class));
        break;
      //隐私协议
      case R.id.register_tv_privacy_policy:
        startActivity(new Intent(this,PrivacyPolicyActivity.class));
        break;
      //获取验证码
      case R.id.register_btn_get_auth_code:{
        String phoneNum = edtPhoneNum.getText().toString();
        //是否为空
        if(StringUtil.isEmpty(phoneNum)){
          ToastUtil.show("请输入电话号码");
          return;
        }
        //是否是数字
        if( !StringUtil.isNumeric(phoneNum) ){
          ToastUtil.show("请输入正确的电话号码格式");
          return;
        }
        //长度是否为11位
        if ( phoneNum.length()!= 11) {
          ToastUtil.show("请输入正确的电话号码格式");
          return;
        }
        //发送验证码
        presenterSendAuthCode.sendAuthCode(edtPhoneNum.getText().toString(),0);
      }
        break;
    }
  }

  //<编写接口实现>------------------------------------------------------------------------------
  @Override
  public void showLoading() {
    // The isShowing checks make repeated show or dismiss calls harmless.
    if(!loadingDialog.isShowing() ) {
      loadingDialog.show();
    }
  }

  @Override
  public void dismissLoading() {
    if(loadingDialog.isShowing() ) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void sendAuthCodeSuccess() {
    //如果发送验证码成功,就跳转到输入验证码页面
    //并将手机号，传递到下一个页面
    Intent intent = new Intent(this, InputAuthCodeActivity.class);
    intent.putExtra("phoneNum", edtPhoneNum.getText().toString());
    intent.putExtra("mobileType", 0);
    startActivity(intent);
    // Finishing removes the register screen from the back stack, so pressing back on the code
    // entry page does not return here.
    finish();
  }

  @Override
  public void sendAuthCodeFail(String errorCode, Throwable e) {
    ToastUtil.show(errorCode);
  }

  @Override
  public void onUnCacheReqHandle(String respCode,String respMsg) {
    ToastUtil.show("未处理返回:" + respCode + "," + respMsg );
  }

  //需要这个上下文的接口
  @Override
  public Context getViewContext() {
    return this;
  }

  @Override
  public void toast(String msg) {
    ToastUtil.show(msg);
  }

  //用不到的接口
  @Override
  public void checkAuthCodeSuccess() {}

  @Override
  public void checkAuthCodeFail(String errorCode, Throwable e) {}


}
