/*
 * Lists the targets of one class so the user can pick one, then passes the chosen target to
 * AddTargetActivity. onCreate reads the theme id, intro and class name from the launching Intent,
 * creates the presenter, sets up the list and pull-to-refresh, and asks the presenter for the
 * list. The presenter answers through the IViewTargetClass callbacks. On success,
 * getTargetClassTargetListSuccess stores the DTOs, converts them to TargetVo objects and feeds the
 * adapter, whose choice index then points into targetVoList. An EventBus OperateEvent with code
 * 1301 closes the page.
 */
package com.solmenix.plan.module.addtarget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.adapter.RvTargetClassTargetListAdapter;
import com.solmenix.plan.module.addtarget.bean.TargetClassDto;
import com.solmenix.plan.module.addtarget.presenter.PresenterTargetClassList;
import com.solmenix.plan.module.addtarget.view.IViewTargetClass;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.plan.bean.TargetBU;
import com.solmenix.plan.module.plan.bean.TargetDto;
import com.solmenix.plan.module.plan.bean.TargetVo;
import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddTargetListActivity extends AppCompatActivity implements IViewTargetClass {

    @BindView(R.id.add_target_list_rv)
    RecyclerView recyclerView;
    /**
     * Not bound by ButterKnife; it is created in initUi, and its choice index selects an element
     * of targetVoList when the select button is pressed.
     */
    RvTargetClassTargetListAdapter recyclerAdapter;
    @BindView(R.id.add_target_list_srl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.statusBarView)
    View statusBarViewInXml;

    PresenterTargetClassList presenterTargetClassList;
    @BindView(R.id.add_target_list_intro)
    TextView tvIntro;

    /**
     * Read from the "themeId" extra, with 0 when absent. It is the only argument sent to the
     * presenter, on the first load and on each pull-to-refresh.
     */
    int themeId;
    /**
     * These empty defaults are overwritten in initParam by getStringExtra, which returns null when
     * the extra is missing.
     */
    String intro = "";
    String className = "";
    /**
     * Both lists are replaced together on each successful load. targetVoList is what the adapter
     * shows, so an adapter position indexes it directly.
     */
    List<TargetDto> targetDtoList;
    List<TargetVo> targetVoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_target_list);
        // Binding must happen before initUi, which dereferences the bound views such as the status
        // bar placeholder and the refresh layout.
        ButterKnife.bind(this);
        // Order matters: initParam fills the title, intro and themeId that initUi and initAction
        // use, and initData creates the presenter that initAction calls.
        this.initParam();
        this.initData();
        this.initUi();
        this.initAction();
    }

    @Override
    public void onStart(){
        super.onStart();
        // onStart runs each time the page becomes visible again, so the isRegistered check stops a
        // second register call, which EventBus rejects for an already registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initParam() {
        themeId = getIntent().getIntExtra("themeId",0);
        intro = getIntent().getStringExtra("intro");
        className = getIntent().getStringExtra("className");
    }

    private void initData() {
        presenterTargetClassList = new PresenterTargetClassList(this);
    }

    private void initUi() {
        // Gives the placeholder view the height of the status bar.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText(className);
        tvIntro.setText(intro);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter = new RvTargetClassTargetListAdapter(this);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The spinner scales in and travels from -20 px to 150 px from the top of the layout.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 150);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // A pull repeats the initial request for the same themeId; showListRefresh and
        // dismissListRefresh turn the spinner on and off.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenterTargetClassList.getTargetClassTargetList(themeId);
            }
        });
    }

    private void initAction(){
        presenterTargetClassList.getTargetClassTargetList(themeId);
    }

    /**
     * Event code 1301 closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent operateEvent) {
        if (operateEvent.eventCode == 1301) {
            finish();
        }
    }

    @OnClick({R.id.global_imgv_back,R.id.add_target_list_btn_sel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.add_target_list_btn_sel:
                // The adapter reports -1 when nothing is chosen. In that case the button only
                // shows a prompt toast and does not open the next page.
                if (recyclerAdapter.getChoiceIndex() == -1) {
                    ToastUtil.show("请选择相应计划");
                    return;
                }
                // The chosen TargetVo is changed in place before it is passed on. Its add date
                // becomes today and its end date becomes DateUtil.getTodayBeforeOrAfter(6), each
                // stored both as a long and as a formatted string.
                TargetVo targetVo = targetVoList.get(recyclerAdapter.getChoiceIndex());
                targetVo.setFlagAddDate(DateUtil.getToday());
                targetVo.setFlagAddDateStr(DateUtil.getTodayStr());
                long endDate = DateUtil.getTodayBeforeOrAfter(6);
                targetVo.setFlagEndDate(endDate);
                targetVo.setFlagEndDateStr(DateUtil.getDateStr(endDate));
                Intent intent = new Intent(this, AddTargetActivity.class);
                // putExtra with an object requires TargetVo to be Serializable or Parcelable;
                // AddTargetActivity receives it together with pageType 500.
                intent.putExtra("pageType", 500);
                intent.putExtra("targetVo", targetVo);
                startActivity(intent);
                break;
        }
    }

    /**
     * onNetErr, onNetBad and showNetErr all show the same toast text.
     */
    @Override
    public void onNetErr() {
        ToastUtil.show("网络信号差");
    }

    @Override
    public void onNetBad() {
        ToastUtil.show("网络信号差");
    }

    /**
     * This page does nothing on this callback, nor on the loading and hideNetErr callbacks below.
     */
    @Override
    public void onUnCacheReqHandle(String originClassName, String parms) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showNetErr() {
        ToastUtil.show("网络信号差");
    }

    @Override
    public void hideNetErr() {

    }

    @Override
    public void showListRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissListRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getTargetClassFail(String msg, Throwable e) {
        ToastUtil.show(msg);
    }

    @Override
    public void getTargetClassTargetListSuccess(List<TargetDto> targetDtoList) {
        // Each success replaces the whole list, so a refresh discards the previous data rather
        // than appending to it.
        this.targetDtoList = targetDtoList;
        this.targetVoList = TargetBU.toTargetVoList(targetDtoList);
        recyclerAdapter.setDataList(targetVoList);
    }

    /**
     * Unlike getTargetClassFail, a failure to load the target list shows no message here.
     */
    @Override
    public void getTargetClassTargetListFail(String msg, Throwable e) {

    }

    /**
     * This page ignores the class list result.
     */
    @Override
    public void getTargetClassSuccess(List<TargetClassDto> targetClassDtoList) {

    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregistering releases EventBus's reference to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
