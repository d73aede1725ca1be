/*
 * Shows theme classes in a two-column grid and opens AddTargetListActivity for the tapped one.
 * onCreate makes PresenterTargetClassList, and onCreateView builds the grid and requests the
 * classes for themeClassId, which pull-to-refresh reuses. getTargetClassSuccess keeps the DTO list
 * and gives the adapter only names. A tap reads themeId, name and intro from the DTO at the tapped
 * position. Network problems only produce a toast, and progress shows only through the swipe
 * spinner.
 */
package com.solmenix.plan.module.addtarget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.adapter.RvTargetClassAdapter;
import com.solmenix.plan.module.addtarget.bean.TargetClassBU;
import com.solmenix.plan.module.addtarget.bean.TargetClassDto;
import com.solmenix.plan.module.addtarget.presenter.PresenterTargetClassList;
import com.solmenix.plan.module.addtarget.view.IViewTargetClass;
import com.solmenix.plan.module.plan.bean.TargetDto;
import com.solmenix.plan.util.ToastUtil;

import java.util.List;

public class TargetClassFragment extends Fragment implements IViewTargetClass {

    RecyclerView recyclerView;
    RvTargetClassAdapter recyclerAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    PresenterTargetClassList presenterTargetClassList;

    /**
     * Read at every load, so setThemeClassId must be called before onCreateView for the first
     * request to use it. Later changes take effect on the next pull.
     */
    int themeClassId =0;
    /**
     * Assigned only in getTargetClassSuccess. Its order must match the names given to the adapter,
     * because taps index it by adapter position.
     */
    List<TargetClassDto> targetClassDtoList;

    public TargetClassFragment() {
        // Required empty public constructor
    }



    /**
     * The returned fragment has themeClassId 0 until setThemeClassId is called.
     */
    public static TargetClassFragment newInstance(String param1, String param2) {
        TargetClassFragment fragment = new TargetClassFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is made here because onCreateView, which uses it, runs after onCreate.
        initData();
    }

    public void initData(){
        presenterTargetClassList=new PresenterTargetClassList(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_target_class, container, false);
        initUi(view);
        // initUi comes first, so the refresh and success callbacks of this request find the
        // spinner and adapter ready.
        initAction();
        return view;
    }

    private void initUi(View root){
        swipeRefreshLayout =(SwipeRefreshLayout) root.findViewById(R.id.target_class_srl);
        recyclerView=(RecyclerView)root.findViewById(R.id.target_class_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // A span count of 2 lays out the class names two per row.
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter=new RvTargetClassAdapter(getContext());
        recyclerAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefreshLayout =(SwipeRefreshLayout) root.findViewById(R.id.target_class_srl);
        swipeRefreshLayout.setProgressViewOffset(true, -20,
                150);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Reloads with the current themeClassId, so a value set after creation is used
                // here.
                presenterTargetClassList.getTargetClass(themeClassId);
            }
        });
    }

    private void initAction(){
        presenterTargetClassList.getTargetClass(themeClassId);
    }

    /*********** Listener ************/
    RvTargetClassAdapter.OnItemClickListener onItemClickListener=new RvTargetClassAdapter.OnItemClickListener() {
        @Override
        public void onClick(View view, int position) {
            Intent intent=new Intent(getContext(),AddTargetListActivity.class);
            // The position from RvTargetClassAdapter indexes the DTO list. For example, tapping
            // the third cell (position 2) sends the themeId, name and intro of the third DTO from
            // the last load.
            intent.putExtra("themeId",targetClassDtoList.get(position).flagThemeId);
            intent.putExtra("className",targetClassDtoList.get(position).flagThemeName);
            intent.putExtra("intro",targetClassDtoList.get(position).flagThemeIntro);
            startActivity(intent);
        }
    };

    /****************Udi interface******************/

    /**
     * 如果想在异常或其它情况下直接跟用户交互, 可撰写此方法
     *
     * @return 此视图的 上下文
     */
    @Override
    public Context getViewContext() {
        // getContext returns null while the fragment is not attached to an activity.
        return getContext();
    }

    /**
     * 网络环境异常的情况
     */
    @Override
    public void onNetErr() {
        // All three network callbacks show this same toast, and no error panel is used.
        ToastUtil.show("网络信号差");
    }

    @Override
    public void onNetBad() {
        ToastUtil.show("网络信号差");
    }

    /**
     * 统一的 某功能展示 网络错误情况的 视图
     */
    @Override
    public void showNetErr() {
        ToastUtil.show("网络信号差");
    }

    /**
     * 展示刷新样式
     */
    @Override
    public void showListRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * 关闭刷新样式
     */
    @Override
    public void dismissListRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 请求主题分类成功
     */
    @Override
    public void getTargetClassSuccess(List<TargetClassDto> data) {
        targetClassDtoList=data;
        // The adapter receives only the strings from TargetClassBU.toListStr, and the full DTOs
        // stay in targetClassDtoList for the click handler.
        List<String> targetClassNames= TargetClassBU.toListStr(data);
        recyclerAdapter.setDataList(targetClassNames);
    }

    /**
     * 请求主题分类失败
     */
    @Override
    public void getTargetClassFail(String err, Throwable e) {
        ToastUtil.show(err);
    }

    @Override
    public void getTargetClassTargetListSuccess(List<TargetDto> data) {

    }

    @Override
    public void getTargetClassTargetListFail(String err, Throwable e) {

    }

    @Override
    public void hideNetErr() {

    }

    /**
     * Progress here shows only through the swipe spinner in showListRefresh, so this and
     * dismissLoading do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void toast(String str) {

    }

    @Override
    public void onUnCacheReqHandle(String className, String interfaceUrl) {

    }

    /**********get and set ***************/



    public int getThemeClassId() {
        return themeClassId;
    }

    public void setThemeClassId(int themeClassId) {
        // Only stores the id, and no reload happens until onCreateView or a pull-to-refresh.
        this.themeClassId = themeClassId;
    }
}
