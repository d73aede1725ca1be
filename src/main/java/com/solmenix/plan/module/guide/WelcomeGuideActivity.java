/*
 * Shows a three-page swipeable start guide made of full-screen images, with a row of indicator
 * dots and a go button. onCreate binds the views and then calls initUi. initUi builds the page
 * views, marks the first dot, hands the views to the ViewPager through AppStartGuideVpAdapter, and
 * registers PageChange. From then on, each page switch moves the selected dot and shows or hides
 * the go button. Tapping the go button opens the login screen, clears the cached flag for showing
 * the start guide, and finishes this activity.
 */
package com.solmenix.plan.module.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.cache.CommonCache;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.guide.adapter.AppStartGuideVpAdapter;
import com.solmenix.plan.module.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends BaseActivity {

    /**
     * Page views filled by initVPData; the adapter keeps this same list, so list order is page
     * order.
     */
    List<View> viewList;
    PageChange pageChange;
    AppStartGuideVpAdapter userGuideVpAdapter;

    @BindView(R.id.welcome_guide_imgv_go)
    ImageView imgvGo;
    @BindView(R.id.welcome_guide_ll_indicator)
    LinearLayout llIndicator;
    @BindView(R.id.welcome_guide_vp)
    ViewPager viewPager;

    public static final int GUIDE_IMAGE_NUM = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        ButterKnife.bind(this);
        initAction();
        initUi();
    }

    /**
     * initVPData must run before the adapter is created, because the adapter reads viewList. The
     * page listener is added after the adapter is set, so the first dot has to be marked here by
     * setDotSel(0).
     */
    public void initUi(){
        initVPData();
        setDotSel(0);
        userGuideVpAdapter = new AppStartGuideVpAdapter(viewList);
        viewPager.setAdapter(userGuideVpAdapter);
        pageChange = new PageChange();
        viewPager.addOnPageChangeListener(pageChange);
    }

    /**
     * Each page is a new ImageView whose drawable is set as its background, so the image stretches
     * to fill the MATCH_PARENT page.
     */
    private void initVPData(){
        viewList = new ArrayList<View>();
        ImageView imgv1 = new ImageView(this);
        imgv1.setBackgroundResource(R.drawable.bg_welcome_guide_1);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.MATCH_PARENT);
        imgv1.setLayoutParams(lp1);
        viewList.add(imgv1);

        ImageView imgv2 = new ImageView(this);
        imgv2.setBackgroundResource(R.drawable.bg_welcome_guide_2);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.MATCH_PARENT);
        imgv2.setLayoutParams(lp2);
        viewList.add(imgv2);

        ImageView imgv3 = new ImageView(this);
        imgv3.setBackgroundResource(R.drawable.bg_welcome_guide_3);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.MATCH_PARENT);
        imgv3.setLayoutParams(lp3);
        viewList.add(imgv3);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.welcome_guide_imgv_go)
    public void onClick(View v){
        if(v.getId() == R.id.welcome_guide_imgv_go){
            Intent intentLogin = new Intent(this, LoginActivity.class);
            startActivity(intentLogin);
            // The flag is written after the login activity is started and before this one
            // finishes.
            CommonCache.saveNeedShowAppStartGuide(false);
            finish();
        }
    }

    /**
     * Clears the selection on every indicator child, then selects the one at currIndex. currIndex
     * must be below llIndicator's child count, or getChildAt returns null and the call throws.
     */
    private void setDotSel(int currIndex){
        for(int i=0;i<llIndicator.getChildCount();i++){
            llIndicator.getChildAt(i).setSelected(false);
        }
        llIndicator.getChildAt(currIndex).setSelected(true);
    }

    class PageChange implements  ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setDotSel(position);
            if(position == 2){
                imgvGo.setVisibility(View.VISIBLE);
            }else{
                imgvGo.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void initAction(){

    }



}
