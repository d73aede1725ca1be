/*
 * Shows one day's plans (today, tomorrow or a chosen date) in a swipe-to-refresh RecyclerView that
 * supports dragging and swiping rows. getNetData asks PresenterPlanList for the plans of dateStr,
 * and results come back through the IViewPlanList callbacks, where getTodayPlanListSuccess
 * rebuilds listBVos and hands it to the adapter. Drag gestures reorder listBVos in place, then
 * onItemChangeTo sends the new order and an interval through PresenterPlanOperate, and both
 * outcomes reload the list. An EventBus subscription, kept from the first onStart until onDestroy,
 * reloads the list on event code 200, and isNetErrState tracks whether the network-error overlay
 * is showing.
 */
package com.solmenix.plan.module.plan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.plan.adapter.IItemTouchHelperAdapter;
import com.solmenix.plan.module.plan.adapter.MyItemTouchHelperCallback;
import com.solmenix.plan.module.plan.adapter.TodayRecyclerAdapter;
import com.solmenix.plan.module.plan.bean.PlanBU;
import com.solmenix.plan.module.plan.bean.PlanDto;
import com.solmenix.plan.module.plan.bean.PlanVo;
import com.solmenix.plan.module.plan.bean.TodayPlanBVo;
import com.solmenix.plan.module.plan.presenter.PresenterPlanList;
import com.solmenix.plan.module.plan.presenter.PresenterPlanOperate;
import com.solmenix.plan.module.plan.view.IViewPlanList;
import com.solmenix.plan.module.plan.view.IViewPlanOperate;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemSpaceDecoration;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.NetUtil;
import com.solmenix.plan.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanDateFragment extends Fragment implements IViewPlanList, IViewPlanOperate,IItemTouchHelperAdapter {

    /**
     * Type codes read from the "dateType" argument in onCreateView; any value other than today or
     * tomorrow is handled as a chosen date.
     */
    public static final String FRGM_TYPE_TODAY = "1";
    public static final String FRGM_TYPE_TOMORROW = "2";
    public static final String FRGM_TYPE_DATE = "3";
    public Button btnRetry;
    public List<String> titleList;
    public List<String> imagePathList;
    public RelativeLayout rlNetErr;
    /**
     * Set once a request is issued; onStart then stops loading automatically on later starts.
     */
    public boolean hasGetNetData = false;
    public OnClick onClick;
    PresenterPlanList presenterPlanList;
    PresenterPlanOperate presenterPlanOperate;
    /**
     * For date-type pages this stays null until setDateStr or getNetData(String) stores a date.
     */
    String dateStr;
    TodayRecyclerAdapter recyclerAdapter;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    /**
     * Starts empty so the emptiness checks in onNetErr and onNetBad work before the first load;
     * each successful load replaces it, and drag and swipe edit it in place.
     */
    List<TodayPlanBVo> listBVos;
    String dateType;
    String tipsStr;
    TextView tvNoDataTips;
    RelativeLayout rlNoData;
    Handler handler;
    boolean isNetErrState = false;
    /**
     * Lets initUiWithNetData refuse to load before the views that the callbacks update exist.
     */
    boolean onCreateViewSuccess = false;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GLog.logD("planDateFragment:oncreate");
        // Runs before onCreateView, so the presenters and list exist by the time initUi and
        // onStart use them.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today, container, false);
        // The fragment must be created with a "dateType" argument, because equals is called on it
        // directly.
        dateType = getArguments().getString("dateType");
        if (dateType.equals(FRGM_TYPE_TODAY)) {
            dateStr = "";//dateStr为空时取当天
            tipsStr = "今天计划还没有做安排";
        } else if (dateType.equals(FRGM_TYPE_TOMORROW)) {
            // Tomorrow's date from DateUtil as text, in whatever form the presenter's date
            // parameter uses.
            dateStr = String.valueOf(DateUtil.getTomorrow());
            tipsStr = "明天计划还没有做安排";
        } else {
            tipsStr = "当天计划还没有做安排";
        }
        initUi(view);
        onCreateViewSuccess = true;
        return view;
    }

    private void initData() {
        presenterPlanList = new PresenterPlanList(this);
        presenterPlanOperate = new PresenterPlanOperate(this);
        handler = new Handler();
        listBVos = new ArrayList<>();
    }

    private void initUi(View view) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("数据请求中，请稍候");
        //无网络相关
        rlNetErr = (RelativeLayout) view.findViewById(R.id.global_rl_net_err);
        btnRetry = (Button) view.findViewById(R.id.global_btn_retry);
        onClick = new OnClick();
        btnRetry.setOnClickListener(onClick);

        recyclerView = (RecyclerView) view.findViewById(R.id.today_recyclerview);
        rlNoData = (RelativeLayout) view.findViewById(R.id.global_rl_no_data);
        tvNoDataTips = (TextView) view.findViewById(R.id.global_tv_no_data_tips);
        tvNoDataTips.setText(tipsStr);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerAdapter = new TodayRecyclerAdapter(getContext());
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addItemDecoration(new DividerLinearItemSpaceDecoration(getContext(), LinearLayoutManager.VERTICAL,7));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Passing this fragment routes drag and swipe gestures to onItemMove, onItemDismiss and
        // onItemChangeTo.
        ItemTouchHelper.Callback callback = new MyItemTouchHelperCallback(this);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);


        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.today_srl);
        swipeRefreshLayout.setProgressViewOffset(true, -20, 150);
        //设置刷新进度条颜色-可变
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        //设置刷新进度条背景颜色-不可变
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //监听刷新事件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Goes through getNetData, so a pull does nothing while no managing baby is set
                // and makes no connectivity check.
                getNetData();
            }
        });

    }

    private void initAction() {
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() { //onstart在onResume之前执行
        super.onStart();
        // onStart runs on every return to the foreground while unregistering waits for onDestroy,
        // and EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!hasGetNetData) {
            getNetData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //视图创建完成后才请求数据
    public void initUiWithNetData() {
        if (onCreateViewSuccess) {
            getNetData();
        }
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    /**
     * Entry point for date pages: stores the date, then loads it.
     */
    public void getNetData(String dateStr) {
        this.dateStr = dateStr;
        getNetData();
    }

    private void getNetData() {
        // With no managing baby, no request is made and hasGetNetData stays false, so the next
        // onStart tries again.
        if (PluginApplication.managingBabyDto != null) {
            presenterPlanList.getDatePlan(dateStr);
            hasGetNetData = true;
        }
    }

    /**
     * Only the adapter's data is replaced; listBVos keeps its items.
     */
    public void cleanList(){
        recyclerAdapter.setData(new ArrayList<TodayPlanBVo>());
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A move onto the first row or past the end returns before swapping or notifying, so the
        // row stays where it was.
        if(toPosition == 0){
            return;
        }else if(toPosition >= listBVos.size()){
            return;
        }else{
            // Adjacent swaps carry the item one step at a time and shift the rows in between by
            // one: moving index 1 to 3 in [A,B,C,D] gives [A,C,B,D], then [A,C,D,B].
            if(fromPosition<toPosition){
                for(int i=fromPosition;i<toPosition;i++){
                    Collections.swap(listBVos,i,i+1);
                }
            }else{
                for(int i=fromPosition;i>toPosition;i--){
                    Collections.swap(listBVos,i,i-1);
                }
            }
        }
        recyclerAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the row locally only; nothing is sent to the server here.
        listBVos.remove(position);
        recyclerAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onItemChangeTo(int toShow) {
        //修改toShow的interval为pre.interval
        int interval;
        // The row above the dropped position supplies the interval: a group row gives its own, a
        // plan row gives its plan's. toShow must be at least 1, which matches onItemMove refusing
        // target 0.
        if(listBVos.get(toShow-1).isGroup){
            interval = listBVos.get(toShow-1).getPlanInterval();
        }else{
            interval = listBVos.get(toShow-1).getPlanVo().getPlanInterval();
        }

        StringBuffer sortPlanIdsStr =new StringBuffer();
        // Collects the IDs of plan rows only, in the current on-screen order, skipping group rows:
        // plans 5, 9 and 2 give "5,9,2,".
        for (TodayPlanBVo vo :listBVos){
            if(!vo.isGroup){
                sortPlanIdsStr.append(vo.getPlanVo().getPlanId());
                sortPlanIdsStr.append(",");
            }
        }
        // Drops the trailing comma, e.g. "7," becomes "7"; an empty buffer stays empty.
        if(sortPlanIdsStr.length()>1){
            sortPlanIdsStr.deleteCharAt(sortPlanIdsStr.length() - 1);
        }

        //今天为0,其他日期为1
        int is2Abs;
        if(dateType.equals(FRGM_TYPE_TODAY)){
            is2Abs = 0;
        }else{
            is2Abs = 1;
        }

        // The dropped row's plan ID, the full order, the flag and the inherited interval go to the
        // server; the reply arrives in updatePlanIntervalSuccess or updatePlanIntervalFail.
        presenterPlanOperate.updatePlanInterval(listBVos.get(toShow).getPlanVo().getPlanId(),
                sortPlanIdsStr.toString(), is2Abs, interval);
    }

    /**
     * Reloads only while the error overlay is shown, so callers can invoke it freely.
     */
    public void refreshNetDataIfNetErr() {
        if (isNetErrState)
            refreshNetData();
    }

    /**
     * Unlike getNetData, this checks connectivity first, skips the managing-baby check and leaves
     * hasGetNetData unchanged.
     */
    private void refreshNetData() {
        if (!NetUtil.isNetworkAvailable(getContext())) {
            ToastUtil.show("网络异常,刷新访问失败");
            return;
        }
        presenterPlanList.getDatePlan(dateStr);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void onNetErr() {
        // The overlay appears only when no rows are shown; with rows on screen they stay and a
        // toast reports the error.
        if (CollectUtil.isEmpty(listBVos)) {
            showNetErr();
        } else {
            ToastUtil.show("网络异常,访问失败");
        }
    }

    @Override
    public void onNetBad() {
        if (CollectUtil.isEmpty(listBVos)) {
            showNetErr();
        } else {
            ToastUtil.show("访问超时");
        }
    }

    @Override
    public void showNetErr() {
        // isNetErrState follows the overlay's visibility; hideNetErr clears both.
        rlNetErr.setVisibility(View.VISIBLE);
        isNetErrState = true;
    }

    @Override
    public void hideNetErr() {
        rlNetErr.setVisibility(View.GONE);
        isNetErrState = false;
    }

    @Override
    public void showLoading() {
        // The isShowing checks let the presenter call show or dismiss repeatedly without stacking
        // or failing.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void updatePlanIntervalSuccess() {
        getNetData();
    }

    @Override
    public void updatePlanIntervalFail(String msg, Throwable throwable) {
        // Reloading after a failure replaces the order a drag already applied locally with the
        // server's list.
        getNetData();
        ToastUtil.show(msg);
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
    public void getTodayPlanListSuccess(List<PlanDto> planDtoList) {
        // DTOs become PlanVo objects, then the flat row list of group and plan rows that drag and
        // swipe later edit.
        List<PlanVo> voList = PlanBU.toPlanVo(planDtoList);
        listBVos = PlanBU.toTodayPlanBVoList2(voList);

        recyclerAdapter.setData(listBVos);

        // Only the no-data view is toggled here; the network-error overlay keeps its state.
        if (CollectUtil.isEmpty(listBVos)) {
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            rlNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void getTodayPlanListFail(String errMsg, Throwable throwable) {
        ToastUtil.show(errMsg);
    }

    @Override
    public void getThisWeekPlanListSuccess(List<PlanDto> planDtoList) {

    }

    @Override
    public void getThisWeekPlanListFail(String errMsg, Throwable throwable) {

    }

    @Override
    public void onUnCacheReqHandle(String reqType, String result) {
        ToastUtil.show("未处理的返回类型：" + reqType);
    }

    @Override
    public void finishPlanSuccess(PlanDto planDto) {
    }

    @Override
    public void finishPlanFail(String errStr, Throwable throwable) {
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent operateEvent) {
        // Any other event code is ignored; ThreadMode.MAIN delivers this on the UI thread, where
        // the views are touched.
        if (operateEvent.eventCode == 200) {
            getNetData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because unregistering happens only here, events still trigger reloads while the fragment
        // is stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles clicks on the retry button only, which reloads through refreshNetData.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.global_btn_retry) {
                refreshNetData();
            }
        }
    }

}
