/*
 * Shows the in-progress and completed target lists as two fragments in one container and switches
 * between them with two tab views. On creation the in-progress fragment is shown and its tab
 * selected. Fragments are created only when first needed and are added under fixed tags, so that
 * instances already in the fragment manager are found again rather than added twice. Each tab
 * click hides both fragments, clears both tabs, then shows or adds the chosen one and asks a
 * reused fragment to retry if its last load failed.
 */
package com.solmenix.plan.module.targetmanage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.UiUtil;

public class TargetManageActivity extends BaseActivity {
    @BindView(R.id.statusBarView) View statusBarViewInXml;/*头部状态栏*/
    @BindView(R.id.global_toolbar_tv_title) TextView tvToolbarTitle;/*标题*/
    @BindView(R.id.target_manage_tv_doing) TextView tvTargetDoning;/*正在进行*/
    @BindView(R.id.target_manage_tv_done) TextView tvTargetDone;/*已完成*/
    @BindView(R.id.target_manage_fl_content) FrameLayout flContent;

    TargetDoingFragment targetDoingFragment;
    TargetDoneFragment targetDoneFragment;
    /**
     * These tags let setDefaultFragment find the fragments again by tag.
     */
    private static final String TAG_DOING = "target_doing";
    private static final String TAG_DONE = "target_done";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_manage);
        ButterKnife.bind(this);
        initUi();
    }

    private void initUi() {
        setDefaultFragment();
        initStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setDefaultFragment() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Fragments that already exist in the manager are reused here; a completed fragment
            // found this way stays hidden because hideAllFgm hides it below.
            targetDoingFragment = (TargetDoingFragment) fm.findFragmentByTag(TAG_DOING);
            targetDoneFragment = (TargetDoneFragment) fm.findFragmentByTag(TAG_DONE);
            hideAllFgm(transaction);
            if (targetDoingFragment == null) {
                targetDoingFragment = new TargetDoingFragment();
                transaction.add(R.id.target_manage_fl_content, targetDoingFragment, TAG_DOING);
            } else {
                transaction.show(targetDoingFragment);
            }
            transaction.commit();
            // Set after hideAllFgm, which clears both tabs' selection.
            tvTargetDoning.setSelected(true);
        } catch (Exception e) {
            GLog.log(e);
        }
    }

    /**
     * 状态栏适配，改变状态栏高度
     */
    private void initStatusBar() {
        // Sizes the spacer view to the status bar height taken from UiUtil.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("计划管理");
    }

    /**
     * 监听切换模块选项卡事件和返回事件
     */
    @OnClick({R.id.target_manage_tv_doing, R.id.target_manage_tv_done, R.id.global_imgv_back})
    public void onClick(View v) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // hideAllFgm hides both fragments and clears both tabs first, so each case only has to
        // select its own tab and show or add its fragment.
        hideAllFgm(transaction);
        switch (v.getId()) {
            case R.id.target_manage_tv_doing: /*切换至正在进行*/
                tvTargetDoning.setSelected(true);
                if (targetDoingFragment == null) {
                    targetDoingFragment = new TargetDoingFragment();
                    transaction.add(R.id.target_manage_fl_content, targetDoingFragment, TAG_DOING);
                } else {
                    transaction.show(targetDoingFragment);
                    // A new fragment loads data itself in onCreateView, so only a reused one is
                    // asked to retry.
                    targetDoingFragment.refreshNetDataIfNetErr();// 如果网络异常状态则重试加载
                }
                transaction.commit();
                break;
            case R.id.target_manage_tv_done: /*切换至已完成*/
                tvTargetDone.setSelected(true);
                if (targetDoneFragment == null) {
                    targetDoneFragment = new TargetDoneFragment();
                    transaction.add(R.id.target_manage_fl_content, targetDoneFragment, TAG_DONE);
                } else {
                    transaction.show(targetDoneFragment);
                    targetDoneFragment.refreshNetDataIfNetErr();// 如果网络异常状态则重试加载
                }
                transaction.commit();
                break;
            case R.id.global_imgv_back: /*点击返回*/
                finish();
                break;
        }
    }

    /**隐藏所有碎片，切换用*/
    private void hideAllFgm(FragmentTransaction transaction) {
        if (targetDoneFragment != null) {
            transaction.hide(targetDoneFragment);
        }
        if (targetDoingFragment != null) {
            transaction.hide(targetDoingFragment);
        }
        tvTargetDoning.setSelected(false);
        tvTargetDone.setSelected(false);
    }
}
