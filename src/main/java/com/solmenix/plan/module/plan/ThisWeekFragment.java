/*
 * Shows this week's plans as a grouped, pull-to-refresh list and loads them through
 * PresenterPlanList. onCreate builds the presenter with this fragment as its view, onCreateView
 * wires the RecyclerView and refresh layout, and onStart registers for EventBus events and loads
 * data when nothing is cached. The presenter answers through the IViewPlanList callbacks: a
 * this-week result is turned into header and plan rows for ThisWeekRecyclerAdapter and switches
 * the no-data view, while failures and other messages become toasts. Pull-to-refresh and an event
 * with code 201 both rerun the same load.
 */
package com.solmenix.plan.module.plan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.youth.banner.Banner;
import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.plan.adapter.ThisWeekRecyclerAdapter;
import com.solmenix.plan.module.plan.bean.PlanBU;
import com.solmenix.plan.module.plan.bean.PlanDto;
import com.solmenix.plan.module.plan.bean.ThisWeekPlanBVo;
import com.solmenix.plan.module.plan.presenter.PresenterPlanList;
import com.solmenix.plan.module.plan.view.IViewPlanList;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemDecoration;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThisWeekFragment extends Fragment implements IViewPlanList {
    /**
     * swipeRefreshLayout, recyclerView and rlNoData are looked up in initUi, so they stay null
     * until onCreateView has run.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    RelativeLayout rlNoData;

    public Banner banner;
    public PlanDateFragment.OnClick onClick;
    public List<String> imagePathList;
    public List<String> titleList;

    Handler handler;
    PresenterPlanList presenterPlanList;

    ThisWeekRecyclerAdapter recyclerAdapter;
    ThisWeekPlanBVo thisWeekPlanBVo;
    /**
     * Last list shown; after setData the adapter holds this same list object, so moves and
     * removals made by the adapter show up here too, and onStart reloads only while it is empty.
     */
    List<ThisWeekPlanBVo> listBVos;

    public ThisWeekFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance, so the presenter and cached list outlive a recreated
        // view.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_this_week, container,false);
        initUi(view);
        return view;
    }

    private void initData() {
        handler = new Handler();
        listBVos = new ArrayList<>();
        presenterPlanList = new PresenterPlanList(this);
    }

    private void initUi(View view) {
        recyclerView = view.findViewById(R.id.this_week_recyclerview);
        rlNoData = view.findViewById(R.id.global_rl_no_data);

        //设置RecyclerView的adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAdapter = new ThisWeekRecyclerAdapter(getContext());
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addItemDecoration(new DividerLinearItemDecoration(getContext(),LinearLayoutManager.VERTICAL));//设置分割线
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置动画效果


        swipeRefreshLayout = view.findViewById(R.id.this_week_srl);

        // The spinner scales in and travels from -20 px to 150 px below the top edge.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 150);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pulling down reruns the same load used by onStart and by the 201 event.
                initList();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible, so this check keeps it from being
        // registered twice; the registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Data is fetched on the first start or while the last result was empty, so returning to
        // this screen, for example from another activity, keeps the list already shown.
        if (CollectUtil.isEmpty(listBVos)) {
            initList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initList() {
        // With managingBabyDto null no request is sent and the list keeps its current contents.
        if (PluginApplication.managingBabyDto != null) {
            presenterPlanList.getThisWeekPlan();
        }
    }

    public void cleanList() {
        // Only the adapter's list is replaced; listBVos keeps its old rows, so the empty check in
        // onStart does not cause a reload after this.
        recyclerAdapter.setData(new ArrayList<>());
    }

    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

            }
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showLoading() {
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
    public void showListRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissListRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    //----------------获取计划列表成功
    @Override
    public void getThisWeekPlanListSuccess(List<PlanDto> list) {
        // Two conversions: PlanDto to PlanVo, then to the flat row list; listBVos is replaced so
        // later onStart checks see the new result.
        listBVos = PlanBU.toThisWeekBVoList(PlanBU.toPlanVo(list));
        recyclerAdapter.setData(listBVos);
        if (CollectUtil.isEmpty(listBVos)) {
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            rlNoData.setVisibility(View.GONE);
        }
    }

    //----------------请求状态 --- 获取计划列表成功，此方法不会执行
    @Override
    public void getTodayPlanListSuccess(List<PlanDto> list) {

    }
    @Override
    public void getTodayPlanListFail(String message, Throwable throwable) {

    }

    //----------------请求失败
    @Override
    public void getThisWeekPlanListFail(String message, Throwable throwable) {
        // The presenter's message goes straight to a toast; the list and no-data view keep their
        // current state.
        ToastUtil.show(message);
    }

    //--------------未被处理的请求
    @Override
    public void onUnCacheReqHandle(String requestType, String requestId) {
        ToastUtil.show("未处理的返回类型：" + requestType);
    }

    //--------------自定义信息
    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent operateEvent) {
        // Only code 201 reloads the list; any other OperateEvent code is ignored here.
        // ThreadMode.MAIN delivers on the UI thread, so the adapter can be updated directly.
        if (operateEvent.eventCode == 201) {
            initList();
        }
    }

    @Override
    public void onNetErr() {

    }

    @Override
    public void showNetErr() {

    }

    @Override
    public void hideNetErr() {

    }

    @Override
    public void onNetBad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart; because it happens only here, events are still
        // delivered while the fragment is stopped but not destroyed.
        EventBus.getDefault().unregister(this);
    }


}
