/*
 * Shows the user registration agreement. After binding views it sizes the status-bar spacer, sets
 * the toolbar title and fills the text view with the contents of the userAgreement.txt asset. The
 * back button closes the screen.
 */
package com.solmenix.plan.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.util.UiUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class UserAgreementActivity extends BaseActivity{

  @BindView(R.id.user_agreeement_tv)
  TextView tv;

  @BindView(R.id.statusBarView)
  View statusBarViewInXml;

  @BindView(R.id.global_toolbar_tv_title)
  TextView tvToolbarTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_agreement);
    ButterKnife.bind(this);
    initUi();
  }

  private void initUi(){
    statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);

    tvToolbarTitle.setText("用户注册协议");
    tv.setText(this.getFromAssets("userAgreement.txt"));
  }

  /**
   * Reads the asset line by line and appends a newline after each line, so line endings become \n
   * and any non-empty result ends with one. For example, a file holding a, CRLF, b yields a\nb\n.
   * Any failure, such as a missing asset, prints the stack trace and returns an empty string,
   * leaving the text view blank.
   */
  public  String getFromAssets(String fileName){
    try {
      InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(fileName) );
      BufferedReader bufReader = new BufferedReader(inputReader);
      String line = "";
      StringBuffer Result = new StringBuffer();
      while((line = bufReader.readLine()) != null)
        Result.append(line).append("\n");
      return Result.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @OnClick(R.id.global_imgv_back)
  public void onClick(View view) {
    switch (view.getId()) {
      //返回
      case R.id.global_imgv_back:
        finish();
        break;
    }
  }
}
