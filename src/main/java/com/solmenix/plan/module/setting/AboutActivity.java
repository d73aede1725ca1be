/*
 * Settings About screen. ButterKnife binds the status-bar spacer, title and version views once the
 * layout is set. initUi then sizes the spacer, sets the page title and shows the version name from
 * AppUtil, and the back icon finishes the activity.
 */
package com.solmenix.plan.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.util.AppUtil;
import com.solmenix.plan.util.UiUtil;

/**
 * 关于页面：显示当前版本
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.about_tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come after setContentView, because the fields are looked up in that layout,
        // and initUi uses them right after.
        ButterKnife.bind(this);
        initUi();
    }

    private void initUi() {
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("关于");
        tvVersion.setText(AppUtil.getVersionName(this));
    }

    @OnClick({R.id.global_imgv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
        }
    }
}
