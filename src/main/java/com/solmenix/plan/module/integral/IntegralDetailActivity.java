/*
 * Shows the star event history screen, switching one container between a gain list and a consume
 * list, each an IntegralDetailFragment. onCreate binds the views, sizes the status bar spacer and
 * installs the gain fragment. A tap on either tab hides both fragments, then shows or lazily adds
 * the chosen one in a single transaction and marks its tab selected. The fragments are tagged, so
 * after the activity is recreated the existing ones are found instead of being added again.
 */
package com.solmenix.plan.module.integral;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.UiUtil;

/**
 * 星星明细主界面
 */
public class IntegralDetailActivity extends AppCompatActivity  {

    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.integral_tv_get)
    TextView tvIntegralGet;
    @BindView(R.id.integral_tv_consume)
    TextView tvIntegralConsume;
    @BindView(R.id.integral_fl_content)
    FrameLayout flContent;

    /**
     * Each is null until first created or found by tag; hideAllFgm skips the nulls.
     */
    IntegralDetailFragment integralGetFragment;//获取fgm
    IntegralDetailFragment integralConsumeFragment;//消费fgm

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        // Binding must come before initUi, which reads the bound views.
        ButterKnife.bind(this);
        initUi();

    }
    /**初始化界面
     */
    private void initUi(){
        initStatusBar();
        setDefaultFragment();
    }
    private void initStatusBar(){
        ViewGroup.LayoutParams statusBarParams = statusBarViewInXml.getLayoutParams();
        // Stretches the spacer view to the device status bar height.
        statusBarParams.height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("星星事件");
    }

    /**设置默认显示fgm
     */
    private void setDefaultFragment(){
        try {
            integralGetFragment = (IntegralDetailFragment) getSupportFragmentManager().findFragmentByTag("integralGet");
            integralConsumeFragment = (IntegralDetailFragment) getSupportFragmentManager().findFragmentByTag("integralConsume");
            // Fragments restored by the FragmentManager on recreation are reused; the tab
            // selection follows whichever one is visible, defaulting to the gain tab when the
            // consume fragment is absent or hidden.
            if (integralGetFragment != null || integralConsumeFragment != null) {
                boolean consumeShown = integralConsumeFragment != null && !integralConsumeFragment.isHidden();
                tvIntegralConsume.setSelected(consumeShown);
                tvIntegralGet.setSelected(!consumeShown);
                return;
            }
            // On first launch only the gain fragment is added; the consume fragment waits for its
            // tab to be tapped.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            integralGetFragment = new IntegralDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("frgmType", "1");
            integralGetFragment.setArguments(bundle);
            transaction.add(R.id.integral_fl_content, integralGetFragment, "integralGet");
            transaction.commit();
            tvIntegralGet.setSelected(true);
        }catch (Exception e){
            // Any failure is only logged, and the screen keeps whatever state it had reached.
            GLog.log(e);
        }
    }

    /**点击事件
     * @param view
     */
    @OnClick({R.id.global_imgv_back,R.id.integral_tv_get,R.id.integral_tv_consume})
    public void onClick(View view){
        // A fresh transaction is begun for each click; the back case finishes the activity without
        // committing it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (view.getId()){
            case R.id.global_imgv_back://点击返回事件
                finish();
                break;
            case R.id.integral_tv_get://点击获得事件
                // Hiding both first means the two fragments are never shown together after a tab
                // tap.
                hideAllFgm(transaction);
                tvIntegralGet.setSelected(true);
                // Created with its arguments on the first tap, then only shown on later taps.
                if(integralGetFragment == null)
                {
                    integralGetFragment = new IntegralDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("frgmType", "2");//获得fgm 为2
                    integralGetFragment.setArguments(bundle);
                    transaction.add(R.id.integral_fl_content,integralGetFragment, "integralGet");
                }
                else{
                    transaction.show(integralGetFragment);
                }
                transaction.commit();
                break;
            case R.id.integral_tv_consume://点击消费事件
                hideAllFgm(transaction);
                tvIntegralConsume.setSelected(true);
                // The same lazy pattern as the gain tab, under the integralConsume tag that
                // setDefaultFragment looks up.
                if(integralConsumeFragment == null)
                {
                    integralConsumeFragment = new IntegralDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("frgmType", "2");
                    integralConsumeFragment.setArguments(bundle);
                    transaction.add(R.id.integral_fl_content,integralConsumeFragment, "integralConsume");
                }
                else{
                    transaction.show(integralConsumeFragment);
                }
                transaction.commit();
                break;
        }
    }

    /**隐藏所有的fgm
     * @param transaction
     */
    private void hideAllFgm(FragmentTransaction transaction){
        // Also clears both tab selections; the caller selects the tapped tab afterwards.
        if(integralGetFragment != null)
            transaction.hide(integralGetFragment);
        if(integralConsumeFragment != null)
            transaction.hide(integralConsumeFragment);
        tvIntegralGet.setSelected(false);
        tvIntegralConsume.setSelected(false);
    }
}
