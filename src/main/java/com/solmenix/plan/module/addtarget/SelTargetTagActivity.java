/*
 * Lets the user pick tags and hands the checked tag names back to the caller. Names the caller
 * wants preselected arrive in the "selTag" extra. PresenterTagList loads the tags, and
 * getTagListSuccess merges them with those names through TagBU before passing the list to
 * SelTargetTagAdapter. Pull-to-refresh, the retry button and matching OperateEvent codes all
 * reload through getTagList(0). Leaving by the back image or the back key sets result code 200,
 * with the adapter's checked names under "result", before finish.
 */
package com.solmenix.plan.module.addtarget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.adapter.SelTargetTagAdapter;
import com.solmenix.plan.module.addtarget.bean.TagBU;
import com.solmenix.plan.module.addtarget.bean.TagDto;
import com.solmenix.plan.module.addtarget.bean.TagVo;
import com.solmenix.plan.module.addtarget.presenter.PresenterTagList;
import com.solmenix.plan.module.addtarget.view.IViewTagList;
import com.solmenix.plan.module.addtarget.view.IViewTagOperate;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.tag.TagManageActivity;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemDecoration;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.NetUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the list view and the tag-operation view for the presenter, and the operation
 * callbacks edit dataList in place by position.
 */
public class SelTargetTagActivity extends AppCompatActivity implements IViewTagList,IViewTagOperate {
    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.selplan_tag_tv_manager)
    TextView tvManager;
    @BindView(R.id.global_rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.global_rl_net_err)
    public RelativeLayout rlNetErr;
    @BindView(R.id.global_btn_retry)
    public Button btnRetry;
    @BindView(R.id.selplan_tag_rv)
    RecyclerView recyclerView;
    @BindView(R.id.selplan_tag_srl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.seltarget_tag_btn_addtag)
    Button btnAddTag;

    LinearLayoutManager linearLayoutManager;
    SelTargetTagAdapter recyclerAdapter;

    PresenterTagList presenterTagList;
    ProgressDialog progressDialog;
    // 是否是管理状态
    private boolean isManagerMode = false;
    /**
     * Holds the tags now on screen and is replaced on each successful load. Whether it is empty
     * decides between the full error panel and a toast when a network failure is reported.
     */
    List<TagVo> dataList =new ArrayList<>();
    /**
     * Holds the names to pre-check. It is never null after initParam, and a matching OperateEvent
     * swaps it for an empty list before the reload.
     */
    ArrayList<String> selTagList =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_plan_tag);
        // Binding must come first because initUi and every later callback use the @BindView
        // fields.
        ButterKnife.bind(this);
        initParam();
        initData();
        initUi();
        // initAction goes last because it needs the presenter from initData, and getTagListSuccess
        // uses recyclerAdapter from initUi.
        initAction();
    }

    @Override
    public void onStart(){
        super.onStart();
        // onStart runs each time the activity becomes visible again, and this check stops a second
        // registration. Unregistering happens only in onDestroy, so events still arrive while
        // another screen, such as TagManageActivity, is on top.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void initParam(){
        selTagList = getIntent().getStringArrayListExtra("selTag");
        // A missing extra becomes an empty list, so later code never passes null to
        // TagBU.toTagVoList.
        if (selTagList == null){
            selTagList =new ArrayList<>();
        }
    }

    private void initData() {
        presenterTagList = new PresenterTagList(this);
    }

    private void initUi() {
        // Sets the placeholder view's height to the status bar height from UiUtil, and the first
        // layout pass uses the new height.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据请求中，请稍候");

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerAdapter = new SelTargetTagAdapter(this);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addItemDecoration(new DividerLinearItemDecoration(this, 1));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The spinner scales in and moves from -20 px to 150 px below the top while pulling.
        swipeRefreshLayout.setProgressViewOffset(true, -20,
                150);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Unlike refreshNetData, this pull reload does not check the network first.
                presenterTagList.getTagList(0);
            }
        });
    }

    private void initAction() {
        presenterTagList.getTagList(0);
    }

     private void refreshNetData(){
        // Only the retry button comes through here. With no network it just toasts and leaves the
        // error panel as it is.
        if(!NetUtil.isNetworkAvailable(this)){
            ToastUtil.show("网络异常,刷新访问失败");
            return;
        }
        presenterTagList.getTagList(0);
    }

    @OnClick({R.id.global_imgv_back, R.id.selplan_tag_tv_manager,R.id.seltarget_tag_btn_addtag,R.id.global_btn_retry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.global_imgv_back:
                setResult();
                finish();
                break;
            case R.id.selplan_tag_tv_manager:
                /***
                 * 前往管理标签
                 */
                startActivity(new Intent(this,TagManageActivity.class));
                break;
            case R.id.seltarget_tag_btn_addtag:
                /***
                 * 前往添加标签
                 */
                startActivity(new Intent(this,AddTagActivity.class));
                break;
            case R.id.global_btn_retry:
                refreshNetData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent operateEvent){
        int code =operateEvent.eventCode;
        // 标签列表变化或新增标签后重新加载
        if(code==401||code==404){
            // A new empty list is assigned, so the reload below passes no preselected names to
            // TagBU.toTagVoList.
            selTagList =new ArrayList<>();
            presenterTagList.getTagList(0);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result must be set before finish for the caller to receive the checked names.
        // Returning true skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This no-argument overload is separate from the framework's method, so this.setResult(200,
     * data) calls Activity.setResult and not itself. The names come from
     * recyclerAdapter.getCheckList, so they reflect the checkboxes at the moment of leaving.
     */
    public void setResult(){
        Intent data =new Intent();
        data.putStringArrayListExtra("result",recyclerAdapter.getCheckList());
        this.setResult(200, data);
    }

    @Override
    public void onNetErr() {
        // With no tags shown, the full error panel appears. Otherwise the current list stays and
        // only a toast is shown.
        if(CollectUtil.isEmpty(dataList)) showNetErr();
        else ToastUtil.show("网络异常,访问失败");
    }

    @Override
    public void onNetBad() {
        if(CollectUtil.isEmpty(dataList)) showNetErr();
        else ToastUtil.show("访问超时");
    }

    @Override
    public void showNetErr() {
        rlNetErr.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetErr() {
        rlNetErr.setVisibility(View.GONE);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showLoading() {
        if(!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void dismissLoading() {
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void deleteTagSuccess(int position) {
        // Removes the tag by position, then the range update rebinds the rows that moved up.
        // Example: with 5 tags, deleting position 1 leaves 4, so rows 1 to 3 are rebound (count
        // 4-1=3).
        dataList.remove(position);
        recyclerAdapter.notifyItemRemoved(position);
        recyclerAdapter.notifyItemRangeChanged(position, dataList.size()-position);
        if(CollectUtil.isEmpty(dataList)){
            rlNoData.setVisibility(View.VISIBLE);
        }else rlNoData.setVisibility(View.GONE);
    }

    @Override
    public void deleteTagFail(String err, Throwable e) {
        ToastUtil.show(err);
    }

    @Override
    public void updateTagSuccess(int position, TagVo tagVo,String newName) {
        // Changes the given TagVo, stores it back at the same position, and redraws only that row.
        tagVo.setFlagTagName(newName);
        dataList.set(position,tagVo);
        recyclerAdapter.notifyItemChanged(position);
    }

    @Override
    public void updateTagFail(String err, Throwable e) {

    }

    @Override
    public void updateTagStatusSuccess() {}

    @Override
    public void updateTagStatusFail(String err, Throwable e) {

    }

    @Override
    public void addTagSuccess() {
        /**
         * 添加标签成功
         * */
    }

    @Override
    public void addTagFail(String err, Throwable e) {
        /**
         * 添加标签失败
         * */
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
    public void getTagListSuccess(List<TagDto> flagPlanTagDtoList) {
        // Rebuilds the whole list from the DTOs and the preselected names. The no-data check below
        // looks at the raw DTO list.
        dataList= TagBU.toTagVoList(flagPlanTagDtoList,selTagList);
        recyclerAdapter.setDataList(dataList);
        if(CollectUtil.isEmpty(flagPlanTagDtoList)){
            rlNoData.setVisibility(View.VISIBLE);
        }else rlNoData.setVisibility(View.GONE);
    }

    @Override
    public void getTagListFail(String err, Throwable e) {
        ToastUtil.show(err);
    }

    @Override
    public void getRecTagListSuccess(List<TagDto> tagVoList) {
    }

    @Override
    public void getRecTagListFail(String err, Throwable e) {
    }

    @Override
    public void toast(String str) {
        ToastUtil.show(str);
    }

    @Override
    public void onUnCacheReqHandle(String className, String interfaceUrl) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
