/*
 * Shows the privacy policy: onCreate binds the views, sets the toolbar title, and fills the text
 * view with an asset file read line by line; the back button closes the screen.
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

public class PrivacyPolicyActivity extends BaseActivity {
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.privacy_policy_tv)
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);
        initUi();
    }

    private void initUi() {
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("用户隐私协议");
        // If the asset cannot be read, getFromAssets returns an empty string, so the screen shows
        // a blank policy instead of crashing.
        tv.setText(getFromAssets("privacyPolicy.txt"));

    }

    /**
     * Reads the named asset in full; any exception is printed and turned into an empty result.
     */
    public String getFromAssets(String fileName){
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line="";
            StringBuffer result = new StringBuffer();
            while((line = bufReader.readLine()) != null)
                result.append(line).append("\n");
            return result.toString();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
        }
    }

}
