/*
 * Shows the account and security menu. After binding views and sizing the status bar placeholder,
 * it routes taps either back out of the screen or to the password-modification or account-closing
 * activities, and it keeps no state of its own.
 */
package com.solmenix.plan.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.accountclose.AccountCloseActivity;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.util.UiUtil;

public class SafeAccountActivity extends BaseActivity {

    @BindView(R.id.statusBarView)
        View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
        TextView tvToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_account);
        ButterKnife.bind(this);
        initUi();
    }

    private void initUi() {
        // The placeholder view takes the status bar's height so the toolbar is not drawn beneath
        // it.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("账号与安全");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.global_imgv_back, R.id.safe_account_ll_password_modify, R.id.safe_account_ll_account_close})
        public void onClick(View v) {
        switch (v.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.safe_account_ll_password_modify:
                // Each entry starts a new activity on top and leaves this screen in the back
                // stack, so returning from either one lands here again.
                startActivity(new Intent(this, PasswordModifyActivity.class));
                break;
            case R.id.safe_account_ll_account_close:
                startActivity(new Intent(this,AccountCloseActivity.class));
                break;
        }
    }

}
