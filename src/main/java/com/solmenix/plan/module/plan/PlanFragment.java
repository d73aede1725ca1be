/*
 * Home tab that shows the managing baby's star count and avatar above a content area that switches
 * between a today-plan child fragment and a this-week child fragment. onCreateView wires the
 * views, adds the today PlanDateFragment immediately and fills the header. The week fragment is
 * created only on the first tap of its tab, and from then on both are hidden or shown inside a
 * single transaction. The host calls initTopInfo, cleanPlanList, initUiWithNetData and
 * refreshNetDataIfNetErr to pass baby switches and network recovery down to the child fragments,
 * and each of these calls skips a child that is still null.
 */
package com.solmenix.plan.module.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.addtarget.AddTargetGuideActivity;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.UiUtil;

/**
 * 首页第三个选项卡：计划，今日计划 / 本周计划
 */
public class PlanFragment extends Fragment {

    ImageView imgvHead;//头像
    TextView tvStar;//当前星星数

    TextView tvToday;//今日计划
    TextView tvThisWeek;//本周计划

    PlanDateFragment planDateFragment;
    ThisWeekFragment thisWeekFragment;

    OnClick onClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgm_plan, container, false);

        View statusBarViewInXml = view.findViewById(R.id.statusBarView);
        // Sizes the placeholder view to the status bar height so the header content starts below
        // the status bar.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(getContext());

        imgvHead = (ImageView) view.findViewById(R.id.plan_top_imgv_head);
        tvStar = (TextView) view.findViewById(R.id.plan_top_tv_star);
        tvToday = (TextView) view.findViewById(R.id.plan_tv_today);
        tvThisWeek = (TextView) view.findViewById(R.id.plan_tv_this_week);

        onClick = new OnClick();
        tvToday.setOnClickListener(onClick);
        tvThisWeek.setOnClickListener(onClick);
        view.findViewById(R.id.plan_top_tv_add).setOnClickListener(onClick);

        setDefaultFragment();
        initTopInfo();
        return view;
    }

    //默认显示今日计划
    private void setDefaultFragment() {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            planDateFragment = new PlanDateFragment();
            Bundle bundle = new Bundle();
            // The dateType argument tells PlanDateFragment to load today's plans instead of an
            // explicitly chosen date.
            bundle.putString("dateType", PlanDateFragment.FRGM_TYPE_TODAY);
            planDateFragment.setArguments(bundle);
            transaction.add(R.id.plan_fl_content, planDateFragment);
            transaction.commit();
            // Marks the today tab as selected to match the fragment just added; hideAllFgm clears
            // this mark on the next tab switch.
            tvToday.setSelected(true);
        } catch (Exception e) {
            GLog.log(e);
        }
    }

    /**
     * 顶部信息：宝贝的星星数与头像
     */
    public void initTopInfo() {
        // Guards against a call made before onCreateView or before any baby is selected; tvStar
        // and imgvHead are assigned together, so checking one covers both.
        if (tvStar != null && PluginApplication.managingBabyDto != null) {
            tvStar.setText("" + PluginApplication.managingBabyDto.getUserBabyIntegral());
            // Sex code 1 picks the boy avatar; any other value, including 0, falls back to the
            // girl avatar.
            if (PluginApplication.managingBabyDto.getUserBabySex() == 1) {
                imgvHead.setBackgroundResource(R.drawable.ico_head_small_grey_boy);
            } else {
                imgvHead.setBackgroundResource(R.drawable.ico_head_small_grey_girl);
            }
        }
    }

    /**
     * 切换宝贝后清空计划列表
     */
    public void cleanPlanList() {
        // Skips a child whose recyclerAdapter is still null, because such a child has no list to
        // clear.
        if (planDateFragment != null && planDateFragment.recyclerAdapter != null) {
            planDateFragment.cleanList();
        }
        if (thisWeekFragment != null && thisWeekFragment.recyclerAdapter != null) {
            thisWeekFragment.cleanList();
        }
    }

    /**
     * 有了宝贝后加载计划
     */
    public void initUiWithNetData() {
        try {
            initTopInfo();
            if (planDateFragment != null) {
                planDateFragment.initUiWithNetData();
            }
            // The week fragment exists only after its tab has been opened once; before that, only
            // today's list is reloaded.
            if (thisWeekFragment != null) {
                thisWeekFragment.initList();
            }
        } catch (Exception e) {
            GLog.log(e);
        }
    }

    /**
     * 网络异常状态时重新加载
     */
    public void refreshNetDataIfNetErr() {
        // Waits for the today fragment's onCreateViewSuccess flag, so the reload is never sent to
        // a fragment whose views have not been created yet.
        if (planDateFragment != null && planDateFragment.onCreateViewSuccess) {
            planDateFragment.refreshNetDataIfNetErr();
        }
    }

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The add button opens the plan library activity and returns before any transaction is
            // begun, so the current tab selection is left as it was.
            if (view.getId() == R.id.plan_top_tv_add) {
                //添加计划：计划库
                startActivity(new Intent(getActivity(), AddTargetGuideActivity.class));
                return;
            }
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Hides both children and clears both tab highlights first, so that after the switch
            // only the tapped tab is shown and highlighted.
            hideAllFgm(transaction);
            switch (view.getId()) {
                case R.id.plan_tv_today:
                    tvToday.setSelected(true);
                    transaction.show(planDateFragment);
                    // Calls the today fragment's network-error refresh each time the tab is
                    // selected again.
                    planDateFragment.refreshNetDataIfNetErr();
                    break;
                case R.id.plan_tv_this_week:
                    tvThisWeek.setSelected(true);
                    // Created on first selection and added to the container instead of shown; the
                    // same instance is then reused for later show calls.
                    if (thisWeekFragment == null) {
                        thisWeekFragment = new ThisWeekFragment();
                        transaction.add(R.id.plan_fl_content, thisWeekFragment);
                    } else {
                        transaction.show(thisWeekFragment);
                    }
                    break;
            }
            transaction.commit();
        }
    }

    private void hideAllFgm(FragmentTransaction transaction) {
        if (planDateFragment != null) {
            transaction.hide(planDateFragment);
        }
        if (thisWeekFragment != null) {
            transaction.hide(thisWeekFragment);
        }
        tvToday.setSelected(false);
        tvThisWeek.setSelected(false);
    }
}
