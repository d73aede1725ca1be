/*
 * Hosts a five-tab pager for choosing a plan. initData builds five TargetClassFragment instances
 * with theme class ids 0 to 4 and the matching tab titles. initUi hands both lists to the pager
 * adapter, links the tab strip and sets one icon per tab, and initAction opens the usage guide
 * while its preference flag is unset. The add button and the two history views start other
 * screens. The activity listens on the default EventBus from onStart until onDestroy and closes
 * itself on an OperateEvent with code 1201.
 */
package com.solmenix.plan.module.addtarget;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.adapter.TargetClassTabPagerAdapter;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.guide.UseGuideActivity;
import com.solmenix.plan.module.targetmanage.TargetManageActivity;
import com.solmenix.plan.ui.tool.TabLayoutTool;
import com.solmenix.plan.util.PreferenceUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddTargetGuideActivity extends AppCompatActivity {
    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.add_target_guide_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.add_target_guide_viewpager)
    ViewPager viewPager;
    TargetClassTabPagerAdapter adapter;
    /**
     * initData fills this list and tabTitles in the same order, so index i of each describes one
     * tab.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();

    TargetClassFragment fragment1;
    TargetClassFragment fragment2;
    TargetClassFragment fragment3;
    TargetClassFragment fragment4;
    TargetClassFragment fragment5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_target_guide);
        ButterKnife.bind(this);
        initData();
        initUi();
        initAction();
    }

    @Override
    public void onStart(){
        super.onStart();
        // onStart runs on every return to the screen while unregister happens only in onDestroy,
        // so this check keeps EventBus from rejecting a second register.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void initData() {
        fragment1 = new TargetClassFragment();
        fragment2 = new TargetClassFragment();
        fragment3 = new TargetClassFragment();
        fragment4 = new TargetClassFragment();
        fragment5 = new TargetClassFragment();

        // Ids run 0 to 4 in tab order, so the fragment with id 0 sits under the first title.
        fragment1.setThemeClassId(0);
        fragment2.setThemeClassId(1);
        fragment3.setThemeClassId(2);
        fragment4.setThemeClassId(3);
        fragment5.setThemeClassId(4);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        fragmentList.add(fragment5);
        tabTitles.add("热门");
        tabTitles.add("生活");
        tabTitles.add("兴趣");
        tabTitles.add("运动");
        tabTitles.add("知识");
    }

    private void initUi() {
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("选择计划");
        adapter = new TargetClassTabPagerAdapter(this, getSupportFragmentManager());
        adapter.setTabTitles(tabTitles);
        adapter.setFragmentList(fragmentList);
        viewPager.setAdapter(adapter);
        // The tabs come from the adapter here, so the five getTabAt and setIcon calls below need
        // it to supply at least five pages.
        tabLayout.setupWithViewPager(viewPager);


        TabLayout.Tab tab1 = tabLayout.getTabAt(0);
        TabLayout.Tab tab2 = tabLayout.getTabAt(1);
        TabLayout.Tab tab3 = tabLayout.getTabAt(2);
        TabLayout.Tab tab4 = tabLayout.getTabAt(3);
        TabLayout.Tab tab5 = tabLayout.getTabAt(4);

        tab1.setIcon(R.drawable.ico_target_sel_tab_1);
        tab2.setIcon(R.drawable.ico_target_sel_tab_2);
        tab3.setIcon(R.drawable.ico_target_sel_tab_3);
        tab4.setIcon(R.drawable.ico_target_sel_tab_4);
        tab5.setIcon(R.drawable.ico_target_sel_tab_5);

        TabLayoutTool.setTabWidth(tabLayout, 21);
    }

    private void initAction(){
        // 首次进入时展示使用引导
        if(!PreferenceUtil.getBoolean("guide_target_library")){
            Intent intent = new Intent(this, UseGuideActivity.class);
            intent.putExtra("cacheName","guide_target_library");
            intent.putExtra("resArr",new int[]{R.drawable.bg_guide_target_library_1});
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Runs on the main thread, so finish can be called directly; any code other than 1201 is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent event) {
        if(event.eventCode==1201){
            finish();
        }
    }

    @OnClick({
            R.id.global_imgv_back,
            R.id.add_target_guide_btn_add,
            R.id.add_target_guide_imgv_history,
            R.id.add_target_guide_tv_history,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.add_target_guide_btn_add:
                startActivity(new Intent(this, AddTargetActivity.class));
                break;
            case R.id.add_target_guide_imgv_history:
            // The history image and the history text share this case and open the same screen.
            case R.id.add_target_guide_tv_history:
                startActivity(new Intent(this, TargetManageActivity.class));
                break;
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Registration spans onStart to onDestroy, so events still arrive while the screen is
        // stopped in the background.
        EventBus.getDefault().unregister(this);
    }
}
