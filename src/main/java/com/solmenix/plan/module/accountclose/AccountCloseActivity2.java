/*
 * Final confirmation screen after an account is closed. Every way out leads to LoginActivity: the
 * confirm button, the toolbar back arrow and the hardware back key each start the login screen,
 * then finish this one. The user therefore cannot return to screens from the closed session
 * through this page.
 */
package com.solmenix.plan.module.accountclose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.login.LoginActivity;
import com.solmenix.plan.util.UiUtil;

/******************************************************************************************
 * 账号注销确认页面
 *
 *****************************************************************************************/
public class AccountCloseActivity2 extends BaseActivity {
    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_close2);
        ButterKnife.bind(this);
        initUi();
    }

    private void initUi() {
        ViewGroup.LayoutParams layoutParams = statusBarViewInXml.getLayoutParams();
        layoutParams.height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("账号注销");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.account_close2_btn_close, R.id.global_imgv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_close2_btn_close:
            // Falls through from the confirm button, so both views take the same path to the login
            // screen.
            case R.id.global_imgv_back:
                startActivity(new Intent(AccountCloseActivity2.this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts the hardware back key and returns true so the default back handling does not
        // also run. Other keys go to the superclass.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }
}
