/*
 * Shows the completed targets in a pull-to-refresh list that loads more on scroll, and lets the
 * user check items and open one of them in AddTargetActivity to view its plan or reopen it.
 * onCreate builds the presenter with this fragment as its view, and onCreateView wires the views
 * and the bottom sheet and then sends the first request; results and errors come back through the
 * IViewTargetList methods below. dataList is the shared state: its first and last entries set each
 * request's time window, and each successful batch is put at the front on a refresh or at the end
 * on a load-more. An EventBus subscription, registered in onStart and removed in onDestroy, lets
 * other modules trigger a refresh.
 */
package com.solmenix.plan.module.targetmanage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.addtarget.AddTargetActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.plan.bean.TargetBU;
import com.solmenix.plan.module.plan.bean.TargetDto;
import com.solmenix.plan.module.plan.bean.TargetVo;
import com.solmenix.plan.module.targetmanage.adapter.TargetManageRecyclerAdapter;
import com.solmenix.plan.module.targetmanage.presenter.PresenterTargetList;
import com.solmenix.plan.module.targetmanage.view.IViewTargetList;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemDecoration;
import com.solmenix.plan.ui.recyclerview.EndlessRecyclerOnScrollListener;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.NetUtil;
import com.solmenix.plan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计划管理完成模块界面
 * A simple {@link Fragment} subclass.
 * Use the {@link TargetDoneFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TargetDoneFragment extends Fragment implements IViewTargetList {
    RecyclerView recyclerView;
    OnClick onClick;
    public CheckBox checkBoxAll;
    TargetManageRecyclerAdapter recyclerAdapter;
    public RelativeLayout rlNetErr;
    public Button btnRetry;
    RelativeLayout rlNoData;
    public Button btnSchedule;
    public Button btnReopen;
    PresenterTargetList presenterTargetList;
    Handler handler;
    /**
     * Backing list, passed to the adapter by reference; entry order matters because getNetData
     * reads the add dates of the first and last entries as the request window.
     */
    List<TargetVo> dataList = new ArrayList<>();

    SwipeRefreshLayout swipeRefreshLayout;
    BottomSheetDialog bSDialogTargetManage;//目标管理-目标操作（查看计划、重开新目标和取消）

    boolean isNetErrState = false;// 标记进入时是网络异常状态，用于切换界面时判断是否要作初始化网络请求数据
    /**单个操作回调*/
    private TargetManageRecyclerAdapter.OperateListener clickOperateListener = new TargetManageRecyclerAdapter.OperateListener() {

        @Override
        public void onClick(View v, int position, int operateStatus) {
            setMenuStatus(operateStatus);
        }

    };

    /**
     * Neither parameter is read; the fragment is built without arguments.
     */
    public static TargetDoneFragment newInstance(String param1, String param2) {
        return new TargetDoneFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the presenter exists before onCreateView sends its first request.
        initData();
    }

    private void initData() {
        handler = new Handler();
        presenterTargetList = new PresenterTargetList(this);
    }

     @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts again, and EventBus throws if a subscriber
        // registers twice, so registration is skipped when it is already active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The two buttons act on a single target, so they are enabled only at exactly one: 0 checked
     * disables both, 1 enables both, and 2 or more disables both again; a negative value leaves
     * them unchanged.
     */
    private void setMenuStatus(int operateNum) {
        if (operateNum == 0) {
            btnSchedule.setEnabled(false);
            btnReopen.setEnabled(false);
        } else if (operateNum == 1) {
            btnSchedule.setEnabled(true);
            btnReopen.setEnabled(true);
        } else if (operateNum > 1) {
            btnSchedule.setEnabled(false);
            btnReopen.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_plan_done, container, false);
        // initUi must run first, because the first request's callbacks use the refresh layout, the
        // adapter and the no-data view that it assigns.
        initUi(view);
        initSheetDialog();
        getNetData(0);
        return view;
    }

    public void initUi(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.plan_manage_done_recyclerview);
        rlNoData = (RelativeLayout) v.findViewById(R.id.global_rl_no_data);
        rlNetErr = (RelativeLayout) v.findViewById(R.id.global_rl_net_err);
        btnRetry = (Button) v.findViewById(R.id.global_btn_retry);
        checkBoxAll = (CheckBox) v.findViewById(R.id.target_manage_done_ckb);
        btnSchedule = (Button) v.findViewById(R.id.target_manage_done_btn_schedule);
        btnReopen = (Button) v.findViewById(R.id.target_manage_done_btn_reopen);
        onClick = new OnClick();
        checkBoxAll.setOnClickListener(onClick);
        btnSchedule.setOnClickListener(onClick);
        btnReopen.setOnClickListener(onClick);
        // Both buttons start disabled because no row is checked yet.
        btnReopen.setEnabled(false);
        btnSchedule.setEnabled(false);
        btnRetry.setOnClickListener(onClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAdapter = new TargetManageRecyclerAdapter(getContext(), dataList);
        recyclerAdapter.setDoingMode(false);
        recyclerAdapter.setClickOperateListener(clickOperateListener);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addItemDecoration(new DividerLinearItemDecoration(getContext(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Load-more sets the adapter to state 1 before it sends the request;
                // getTargetListSuccess then sets state 2, or state 3 when the batch is empty.
                if (recyclerAdapter.isLoadStateEnd()) {// 列表加载完，不再往上加载
                    return;
                }
                recyclerAdapter.setLoadState(1);
                getNetData(1);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.plan_manage_done_srl);
        swipeRefreshLayout.setProgressViewOffset(true, -20, 150);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh uses loadState 0, so the returned batch is put in front of the
                // current entries, not in place of them.
                getNetData(0);
            }
        });
    }
    /**初始化目标管理弹框布局*/
    private void initSheetDialog() {
        // 解析布局
        View view = View.inflate(getContext(), R.layout.item_bs_dialog_target_done_manage, null);
        TextView tvView = (TextView) view.findViewById(R.id.item_bs_target_done_manage_tv_view);
        TextView tvReopen = (TextView) view.findViewById(R.id.item_bs_target_done_manage_tv_reopen);
        TextView tvCancel = (TextView) view.findViewById(R.id.item_bs_target_done_manage_tv_cancel);
        bSDialogTargetManage = new BottomSheetDialog(getContext());
        bSDialogTargetManage.setContentView(view);
        //设置弹框dialog隐藏时的监听
        bSDialogTargetManage.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Redraws the list once the sheet closes, whichever way it was closed.
                recyclerAdapter.notifyDataSetChanged();
            }
        });
        // 设置底部弹窗监听
        tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 查看目标计划
                bSDialogTargetManage.dismiss();
            }
        });
        tvReopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 重开新目标
                bSDialogTargetManage.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 取消
                bSDialogTargetManage.dismiss();
            }
        });
        // The behavior belongs to the dialog's container, which is the content view's parent only
        // after setContentView, so this lookup must come after that call.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());// 主要通过Bottom SheetBehavior来操作BottomSheet
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View v, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bSDialogTargetManage.dismiss();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);// 将状态设置为折叠，再点击就可以正常显示
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * 请求网络数据<br/>
     */
    public void getNetData(int loadState) {
        // When managingBabyDto is null, no request is sent and the list stays as it is.
        if (PluginApplication.managingBabyDto != null) {
            long timeTargetDoneStart = 0;
            long timeTargetDoneEnd = 0;
            // State 2 starts from a new empty list and then behaves as a refresh, so the window
            // stays at 0 and 0.
            if (loadState == 2) {// 清空后按刷新方式重新请求
                dataList = new ArrayList<>();
                loadState = 0;
            } else {
                // For example, a list whose first entry has add date 900 and whose last has 200
                // sends (900, 200, loadState, 1); an empty list sends 0 and 0.
                if (!CollectUtil.isEmpty(dataList)) {
                    timeTargetDoneStart = dataList.get(0).getFlagAddDate();
                    timeTargetDoneEnd = dataList.get(dataList.size() - 1).getFlagAddDate();
                }
            }
            presenterTargetList.getTargetList(timeTargetDoneStart,timeTargetDoneEnd,loadState,1);
        }
    }

    /**响应事件 在主线程，用于其它模块有主动发起刷新代办时*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent operateEvent) {
        // Events with any other code are ignored.
        if(operateEvent.eventCode == 303){// 操作成功而刷新
            getNetData(0);
        }
    }

    /**如果网络异常状态则重试加载*/
    public void refreshNetDataIfNetErr() {
        // Retries only when the full-page error view was the last state shown; the activity calls
        // this when the user switches back to this tab.
        if (isNetErrState) {
            refreshNetData();
        }
    }

    /**
     * 刷新网络数据
     */
    private void refreshNetData() {
        // Checks connectivity before the request; when online it asks for window 0 to 0 with
        // loadState 0, and dataList is left as it is.
        if (!NetUtil.isNetworkAvailable(getContext()) ) {
            ToastUtil.show("网络异常,刷新访问失败");
        } else {
            presenterTargetList.getTargetList(0L,0L,0,1);
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /**
     * In onNetErr and onNetBad, only an empty list gets the full-page error view; when rows are
     * already shown, a toast reports the failure and the list stays visible.
     */
    @Override
    public void onNetErr() {
        if(CollectUtil.isEmpty(dataList)){// 无数据时显示页面刷新
            showNetErr();
        } else{
            ToastUtil.show("网络异常,访问失败");
        }
    }

    @Override
    public void onNetBad() {
        if(CollectUtil.isEmpty(dataList)){// 无数据时显示页面刷新
            showNetErr();
        } else{
            ToastUtil.show("访问超时");
        }
    }

    @Override
    public void showNetErr() {
        rlNetErr.setVisibility(View.VISIBLE);
        // refreshNetDataIfNetErr reads this flag, and hideNetErr clears it again.
        isNetErrState = true;
    }

    @Override
    public void hideNetErr() {
        rlNetErr.setVisibility(View.GONE);
        isNetErrState = false;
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
    public void getTargetListSuccess(List<TargetDto> newDataList,int loadState) {
        // Incoming DTOs are turned into view objects before they are merged.
        List<TargetVo> newVoList = TargetBU.toTargetVoList(newDataList);
        // For loadState 0, the whole batch goes in at index 0 and keeps its own order ahead of the
        // existing rows.
        if (loadState == 0) {
            if(!CollectUtil.isEmpty(newVoList)){
                dataList.addAll(0, newVoList);
            }
        } else { // 加载更多
            if(CollectUtil.isEmpty(newVoList)){// 加载到底端
                recyclerAdapter.setLoadState(3);
            } else {
                dataList.addAll(newVoList);
                recyclerAdapter.setLoadState(2);
            }
        }
        // The adapter is updated even when nothing was added, and the no-data view depends on the
        // whole list, not on this batch.
        recyclerAdapter.setData(dataList);
        if(CollectUtil.isEmpty(dataList)){
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            rlNoData.setVisibility(View.GONE);
        }

    }

    @Override
    public void getTargetListFail(String msg, Throwable e) {
        // Only a toast is shown; the list, the error view and the adapter's load state are not
        // changed.
        ToastUtil.show(msg);
    }

    @Override
    public void onUnCacheReqHandle(String unCacheReqCode, String retryParams) {
        ToastUtil.show("未捕获到的的返回值："+unCacheReqCode);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * This screen shows progress only through the swipe-refresh spinner in showListRefresh, so
     * both loading hooks do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onStart, so events are still received while the fragment
        // is stopped but not yet destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听重试、全选、查看计划和重开目标的点击事件
     */
    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.global_btn_retry: /*刷新访问*/
                    refreshNetData();
                    break;

                case R.id.target_manage_done_ckb: /*全选事件*/
                    // After checking or unchecking every row, the buttons follow the new count;
                    // checking all of three rows gives 3, which disables both.
                    recyclerAdapter.checkAll(((CheckBox) v).isChecked());
                    setMenuStatus(recyclerAdapter.getCheckNum());
                    break;
                case R.id.target_manage_done_btn_schedule: /*目标管理-已完成模块-查看计划事件*/
                    Intent intentToChoosePlanType = new Intent(getContext(), AddTargetActivity.class);
                    // get(0) depends on this button being enabled only when exactly one row is
                    // checked, so the checked list has one entry.
                    TargetVo targetVo = recyclerAdapter.getCheckList().get(0);
                    intentToChoosePlanType.putExtra("pageType", 300);
                    intentToChoosePlanType.putExtra("targetVo", targetVo);
                    startActivity(intentToChoosePlanType);
                    break;
                case R.id.target_manage_done_btn_reopen: /*目标管理-已完成模块-重开目标事件*/
                    Intent intentToAddTarget = new Intent(getContext(), AddTargetActivity.class);
                    TargetVo targetVo1 = recyclerAdapter.getCheckList().get(0);
                    // This intent differs from the schedule one only in its pageType value; both
                    // carry the checked TargetVo.
                    intentToAddTarget.putExtra("pageType", 400);
                    intentToAddTarget.putExtra("targetVo", targetVo1);
                    startActivity(intentToAddTarget);
                    break;
            }
        }

    }

}
