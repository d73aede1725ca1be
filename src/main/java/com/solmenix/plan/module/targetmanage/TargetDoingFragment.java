/*
 * Shows the user's in-progress targets in a paged, pull-to-refresh list and lets the user act on
 * the checked rows. onCreateView builds the UI and asks PresenterTargetList for the first page,
 * and the presenters answer through the view callbacks here; getTargetListSuccess merges results
 * into dataList and hands it to the adapter. setMenuStatus enables the bottom buttons from the
 * adapter's checked count, and the buttons open edit or detail screens, a postpone dialog, or a
 * stop request through PresenterTargetOperate. EventBus, registered in onStart and unregistered in
 * onDestroy, delivers reload or single-row replacement events, and successful stop or postpone
 * operations post events of their own.
 */
package com.solmenix.plan.module.targetmanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.addtarget.AddTargetActivity;
import com.solmenix.plan.module.addtarget.presenter.PresenterTargetOperate;
import com.solmenix.plan.module.addtarget.view.IViewTargetOperate;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.plan.bean.TargetBU;
import com.solmenix.plan.module.plan.bean.TargetDto;
import com.solmenix.plan.module.plan.bean.TargetVo;
import com.solmenix.plan.module.targetmanage.adapter.TargetManageRecyclerAdapter;
import com.solmenix.plan.module.targetmanage.presenter.PresenterTargetList;
import com.solmenix.plan.module.targetmanage.ui.CancelTargetDialogFrgm;
import com.solmenix.plan.module.targetmanage.ui.TargetPostponeDialogFragment;
import com.solmenix.plan.module.targetmanage.view.IViewTargetList;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemDecoration;
import com.solmenix.plan.ui.recyclerview.EndlessRecyclerOnScrollListener;
import com.solmenix.plan.ui.tool.DialogTool;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.NetUtil;
import com.solmenix.plan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for both the list presenter and the operate presenter, so presenter results
 * arrive through the interface methods below.
 */
public class TargetDoingFragment extends Fragment implements IViewTargetList,IViewTargetOperate {

    @Override
    public Context getViewContext() {
        return this.getContext();
    }

    BottomSheetDialog bSDialogTargetManage;
    PresenterTargetList presenterTargetList;
    PresenterTargetOperate presenterTargetOperate;

    RecyclerView recyclerView;
    TargetManageRecyclerAdapter recyclerAdapter;
    /**
     * Backing list for the adapter; its first and last items bound the date range sent with the
     * next request, and getNetData(2) swaps in a new empty list.
     */
    List<TargetVo> dataList=new ArrayList<>();
    Handler handler;
    RelativeLayout rlNoData;    //无数据显示
    public  RelativeLayout rlNetErr;
    /**
     * Mirrors whether rlNetErr is shown, so refreshNetDataIfNetErr retries only after the error
     * screen has appeared.
     */
    boolean isNetErrState=false;    //网络异常状态
    ProgressDialog  progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    public CheckBox checkBoxAll;
    public Button btnRetry;
    public Button btnUpdate;
    public Button btnSchedule;
    public Button btnPostPone;
    public Button btnFinish;

    OnClick onClick;

    CancelTargetDialogFrgm cancelTargetDialogFrgm;

    public static TargetDoingFragment newInstance(String user, String pw) {
        TargetDoingFragment fragment = new TargetDoingFragment();
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TargetDoingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenters are created here so they already exist when onCreateView sends the first
        // request.
        initData();
    }

    private void initData() {
        handler=new Handler();
        presenterTargetList =new PresenterTargetList(this);
        presenterTargetOperate=new PresenterTargetOperate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while onDestroy unregisters once, so registration is skipped
        // when already present; EventBus throws if the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Maps the checked count to button states: zero disables all four, exactly one enables all,
     * two or more enable only postpone and finish, because update and schedule read only element 0
     * of the check list. A negative count leaves the buttons unchanged.
     */
    private void setMenuStatus(int checkNum){
        if(checkNum==0){
            btnUpdate.setEnabled(false);
            btnSchedule.setEnabled(false);
            btnPostPone.setEnabled(false);
            btnFinish.setEnabled(false);
        }else if(checkNum==1){
            btnUpdate.setEnabled(true);
            btnSchedule.setEnabled(true);
            btnPostPone.setEnabled(true);
            btnFinish.setEnabled(true);
        }else if(checkNum>1){
            btnUpdate.setEnabled(false);
            btnSchedule.setEnabled(false);
            btnPostPone.setEnabled(true);
            btnFinish.setEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan_doing, container, false);
        initUi(view);
        // The first request is sent only after initUi, because its callbacks touch the views and
        // the adapter.
        getNetData(0);
        return view;
    }

    public void initUi(View view){
        progressDialog = new ProgressDialog(this.getContext());
        progressDialog.setMessage("数据请求中，请稍候...");

        recyclerView=(RecyclerView)view.findViewById(R.id.plan_manage_doing_recyclerview);
        rlNoData=view.findViewById(R.id.global_rl_no_data);
        rlNetErr=view.findViewById(R.id.global_rl_net_err);
        checkBoxAll=view.findViewById(R.id.target_manage_doing_ckb);
        btnUpdate=view.findViewById(R.id.target_manage_doing_btn_update);
        btnSchedule=view.findViewById(R.id.target_manage_doing_btn_schedule);
        btnPostPone=view.findViewById(R.id.target_manage_doing_btn_postpone);
        btnFinish=view.findViewById(R.id.target_manage_doing_btn_finish);
        btnRetry=view.findViewById(R.id.global_btn_retry);

        // All actions start disabled until a row is checked.
        btnUpdate.setEnabled(false);
        btnSchedule.setEnabled(false);
        btnPostPone.setEnabled(false);
        btnFinish.setEnabled(false);

        onClick=new OnClick();

        btnRetry.setOnClickListener(onClick);
        checkBoxAll.setOnClickListener(onClick);
        btnUpdate.setOnClickListener(onClick);
        btnSchedule.setOnClickListener(onClick);
        btnPostPone.setOnClickListener(onClick);
        btnFinish.setOnClickListener(onClick);

        LinearLayoutManager layoutManger=new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(layoutManger);
        layoutManger.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAdapter=new TargetManageRecyclerAdapter(this.getContext());
        recyclerAdapter.setDoingMode(true);
        recyclerAdapter.setClickOperateListener(clickOperateListener);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addItemDecoration(new DividerLinearItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Once the adapter reports its end state, further scroll events send no requests;
                // otherwise the adapter is set to state 1 before the next page is requested with
                // loadType 1.
                if(recyclerAdapter.isLoadStateEnd()){
                    return;
                }
                recyclerAdapter.setLoadState(1);
                getNetData(1);
            }
        });

        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.target_manage_doing_srl);
        swipeRefreshLayout.setProgressViewOffset(true,-20,150);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetData(0);
            }
        });
    }

    /**
     *
     * @param operateType 0:下拉刷新1:后续加载2:操作后刷新
     */
    public void getNetData(int operateType){
        // Nothing is requested while PluginApplication.managingBabyDto is null. For operateType 2
        // the list is replaced and the request is sent as a refresh (loadType 0) with both dates
        // 0; otherwise it sends the add dates of the first and last rows, or 0 and 0 for an empty
        // list. Example: rows added at dates A, B, C with operateType 1 give getTargetList(A, C,
        // 1, 0).
        if(PluginApplication.managingBabyDto!=null){
            long firstDate =0;
            long lastDate=0;
            int loadType=operateType;   //0:下拉刷新1:后续加载
            if(operateType==2){
                // A new empty list lets the rows prepended in getTargetListSuccess form the whole
                // list instead of stacking onto the old rows.
                dataList =new ArrayList<>();
                loadType=0;
            }else{
                if(!CollectUtil.isEmpty(dataList)){
                    firstDate=dataList.get(0).getFlagAddDate();
                    lastDate=dataList.get(dataList.size()-1).getFlagAddDate();
                }
            }


            presenterTargetList.getTargetList(firstDate,lastDate,loadType,0);
        }

    }

    public void refreshNetDataIfNetErr(){
        if(isNetErrState){
            refreshNetData();
        }
    }


     /* 网络异常后后刷新访问 */
    private void refreshNetData(){
        // Connectivity is checked first, so a retry while offline only shows a toast and leaves
        // the error screen in place.
        if(!NetUtil.isNetworkAvailable(TargetDoingFragment.this.getContext())){
            ToastUtil.show("网络异常,刷新访问失败");
        }else {
            getNetData(2);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent event){
        switch (event.eventCode) {
            case 301:
                getNetData(0);
                break;
            case 302:
                // Replaces the row at the event's index; the index must lie within dataList or set
                // throws. The menu is then recomputed from the adapter's checked count.
                dataList.set(event.getIndex(), (TargetVo) event.getObject());
                recyclerAdapter.notifyItemChanged(event.getIndex());
                setMenuStatus(recyclerAdapter.getCheckNum());
                break;
            default:
                break;
        }
    }


    @Override
    public void onNetErr() {
        // The full-screen error appears only when nothing has loaded; with rows on screen a toast
        // is shown and the rows stay visible.
        if(CollectUtil.isEmpty(dataList)){
            showNetErr();
        }else {
            ToastUtil.show("网络异常,访问失败");
        }
    }

    @Override
    public void onNetBad() {
        if(CollectUtil.isEmpty(dataList)){
            showNetErr();
        }else {
            ToastUtil.show("访问超时");
        }
    }

    @Override
    public void showNetErr() {
        // Setting the flag here is what makes refreshNetDataIfNetErr act later.
        rlNetErr.setVisibility(View.VISIBLE);
        isNetErrState=true;
    }

    @Override
    public void hideNetErr() {
        rlNetErr.setVisibility(View.GONE);
        isNetErrState=false;
    }

    @Override
    public void showLoading() {
        // Both loading methods check isShowing, so repeated show or dismiss calls stay harmless.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void stopTargetSuccess() {
        // Reloads the list from scratch, then posts events 303 and 200 for other subscribers;
        // toMainEvent here handles only 301 and 302, so this fragment ignores both.
        getNetData(2);
        //通知计划中止
        OperateEvent event1_1=new OperateEvent();
        event1_1.setEventCode(303);
        EventBus.getDefault().post(event1_1);

        OperateEvent netUpdateEvent =new OperateEvent();
        netUpdateEvent.setEventCode(200);
        EventBus.getDefault().post(netUpdateEvent);

        ToastUtil.show("计划中止成功");
    }

    @Override
    public void stopTargetFail(String msg, Throwable t) {
        ToastUtil.show(msg);
    }

    @Override
    public void targetPostponeSuccess() {
        // Posts event 200 before reloading the list from scratch with getNetData(2).
        OperateEvent netUpdateEvent1=new OperateEvent();
        netUpdateEvent1.setEventCode(200);
        EventBus.getDefault().post(netUpdateEvent1);
        ToastUtil.show("计划延期成功");
        getNetData(2);
    }

    @Override
    public void targetPostponeFail(String msg, Throwable t) {

    }

    @Override
    public void addTargetSuccess(TargetDto targetDto) {

    }

    @Override
    public void addTargetFail(String msg, Throwable t) {

    }

    @Override
    public void updateTargetSuccess(TargetDto targetDto,int pos) {

    }

    @Override
    public void updateTargetFail(String msg, Throwable t) {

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
    public void getTargetListSuccess(List<TargetDto> data,int loadType) {
        List<TargetVo> list= TargetBU.toTargetVoList(data);
        // loadType 0 prepends the new rows, so after getNetData(2) they fill the empty list and
        // after a pull-to-refresh they go before the current first row. loadType 1 appends and
        // sets load state 2, or state 3 when the page is empty. Example: rows [X, Y] and a refresh
        // returning [W] give [W, X, Y]; a load-more returning nothing leaves the list unchanged
        // and sets state 3.
        if(loadType==0){ //刷新
            if(!CollectUtil.isEmpty(list)){
                dataList.addAll(0,list);
            }
        }else { //后续加载
            if(CollectUtil.isEmpty(list)){
                recyclerAdapter.setLoadState(3);
            }else {
                dataList.addAll(list);
                recyclerAdapter.setLoadState(2);
            }
        }
        // Adapter data, button states and the no-data view are all updated after the merge, so
        // they match the final list.
        recyclerAdapter.setData(dataList);
        setMenuStatus(recyclerAdapter.getCheckNum());
        if(CollectUtil.isEmpty(dataList)){
            rlNoData.setVisibility(View.VISIBLE);
        }else {
            rlNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void getTargetListFail(String msg, Throwable t) {
        ToastUtil.show(msg);
    }

    @Override
    public void onUnCacheReqHandle(String msg,String cmd) {
        ToastUtil.show("未捕获到的的返回值：" + msg);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }

    /**
     * item点击事件监听
     */
    private TargetManageRecyclerAdapter.OperateListener clickOperateListener=new TargetManageRecyclerAdapter.OperateListener() {
        @Override
        public void onClick(View v, int position,int checkNum) {
            // The adapter reports the current checked count on each row click, and the buttons
            // follow it.
            setMenuStatus(checkNum);
        }
    };


    class OnClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.global_btn_retry: //异常刷新
                    refreshNetData();
                    break;
                case R.id.target_manage_doing_ckb:
                    CheckBox ckb=(CheckBox)v;
                    // The adapter checks or unchecks every row to match the box, and the menu
                    // follows the new count.
                    recyclerAdapter.checkAll(ckb.isChecked());
                    setMenuStatus(recyclerAdapter.getCheckNum());
                    break;
                case R.id.target_manage_doing_btn_update:
                    Intent intent=new Intent(TargetDoingFragment.this.getContext(),AddTargetActivity.class);
                    // Enabled only when exactly one row is checked, so element 0 is that row; its
                    // adapter index is sent as updateIndex along with pageType 200.
                    TargetVo targetVo=recyclerAdapter.getCheckList().get(0);
                    intent.putExtra("pageType", 200);
                    intent.putExtra("targetVo",targetVo);
                    intent.putExtra("updateIndex",recyclerAdapter.getFirstCheckIndex());
                    startActivity(intent);
                    break;
                case R.id.target_manage_doing_btn_schedule:
                    Intent intent1=new Intent(TargetDoingFragment.this.getContext(),TargetDetailActivity.class);
                    // Opens the detail screen for the single checked target, passing its id, name
                    // and the two date strings.
                    TargetVo targetVo1=recyclerAdapter.getCheckList().get(0);
                    intent1.putExtra("flagId",targetVo1.getFlagId());
                    intent1.putExtra("flagName",targetVo1.getFlagName());
                    intent1.putExtra("addDateStr",targetVo1.getFlagAddDateStr());
                    intent1.putExtra("endDateStr",targetVo1.getFlagEndDateStr());

                    startActivity(intent1);
                    break;
                case R.id.target_manage_doing_btn_postpone:
                    TargetPostponeDialogFragment postponeDialogFragment=TargetPostponeDialogFragment.getInstance();
                    // The dialog receives the ids of all checked targets and this fragment as its
                    // caller listener.
                    postponeDialogFragment.setFlagIds(recyclerAdapter.getCheckIds());
                    postponeDialogFragment.setCallerListener(TargetDoingFragment.this);
                    postponeDialogFragment.setCancelable(true);
                    postponeDialogFragment.show(getFragmentManager(),"postponeDialogFragment");
                    break;
                case R.id.target_manage_doing_btn_finish:
                    DialogTool.showNormalDialog2(TargetDoingFragment.this.getContext(), "确定终止", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Joins the checked ids with commas and drops the trailing comma: ids
                            // 5 and 9 give "5,9," and then "5,9". An empty check list leaves an
                            // empty buffer, which the length check skips.
                            StringBuffer flagIds=new StringBuffer();
                            for(TargetVo vo:recyclerAdapter.getCheckList()){
                                flagIds.append(vo.getFlagId());
                                flagIds.append(",");
                            }
                            if(flagIds.length()>=1){
                                flagIds.deleteCharAt(flagIds.length()-1);
                            }
                            presenterTargetOperate.stopTarget(flagIds.toString());
                            // The dialog closes right after the stop request is handed to the
                            // presenter; the result arrives later through stopTargetSuccess or
                            // stopTargetFail.
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    break;
            }
        }
    }

}
