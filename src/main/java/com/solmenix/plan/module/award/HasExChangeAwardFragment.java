/*
 * Shows the user's exchanged awards in a pull-to-refresh list that loads more on scroll and
 * switches between unused and used items. getNetData works out time bounds from the first and last
 * loaded item and asks PresenterAwardList for a page. Results come back in getHExAwardListSuccess,
 * which puts them at the head of dataList (refresh) or the tail (load more), then keeps dataList
 * as the cached list of the current mode. Using an award goes through UseAwardDialogFrgm and
 * PresenterAwardOperate; useAwardSuccess marks the row and starts an animation activity. EventBus
 * is registered in onStart and unregistered in onDestroy, so event 202 can trigger a refresh.
 */
package com.solmenix.plan.module.award;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.anim.CommonSvgaActivity;
import com.solmenix.plan.module.award.adapter.HExRecyclerAdapter;
import com.solmenix.plan.module.award.bean.AwardBU;
import com.solmenix.plan.module.award.bean.AwardDto;
import com.solmenix.plan.module.award.bean.HExAwardDto;
import com.solmenix.plan.module.award.bean.HExAwardVo;
import com.solmenix.plan.module.award.presenter.PresenterAwardList;
import com.solmenix.plan.module.award.presenter.PresenterAwardOperate;
import com.solmenix.plan.module.award.ui.UseAwardDialogFrgm;
import com.solmenix.plan.module.award.view.IViewAwardList;
import com.solmenix.plan.module.award.view.IViewAwardOperate;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemDecoration;
import com.solmenix.plan.ui.recyclerview.EndlessRecyclerOnScrollListener;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.NetUtil;
import com.solmenix.plan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HasExChangeAwardFragment extends Fragment implements IViewAwardList,IViewAwardOperate{
    /**
     * Also decides which date field bounds the request in getNetData; it is toggled by the
     * tvStatus click handler.
     */
    private int hasExPrizeStatus = 0;//0-未使用 1-已使用
    /**
     * Both parameters are ignored and the fragment gets no arguments bundle.
     */
    public static HasExChangeAwardFragment newInstance(String param1, String param2) {
        HasExChangeAwardFragment fragment = new HasExChangeAwardFragment();
        return fragment;
    }

    public Button btnRetry;
    public RelativeLayout rlNetErr;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    OnClick onClick;
    UseAwardDialogFrgm useAwardDialogFrgm;
    TextView tvStatus;//切换 已使用/未使用
    ProgressDialog progressDialog;

    /**
     * dataList is the list on screen; after each successful load, the same object is stored as
     * unUsedList or beenUsedList, so the cache and dataList share one list until the mode changes.
     */
    List<HExAwardVo> dataList = new ArrayList<>();
    List<HExAwardVo> unUsedList = new ArrayList<>();
    List<HExAwardVo> beenUsedList = new ArrayList<>();
    HExRecyclerAdapter recyclerAdapter;

    Handler handler;

    RelativeLayout rlNoData;
    boolean isUnUsedMode  = true;
    /**
     * Set by showNetErr and cleared by hideNetErr; refreshNetDataIfNetErr reloads only while it is
     * true.
     */
    boolean isNetErrState = false;

    public boolean onCreateViewSuccess = false;//为了在父activity中使用 防止空指针异常
    /**
     * Set once a request has been issued, so onStart does not request again every time the
     * fragment restarts.
     */
    public boolean hasGetNetData = false;



    PresenterAwardList presenterAwardList;
    PresenterAwardOperate presenterAwardOperate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        GLog.log("HasExChangeAwardFragment:onCreate");
    }
    /**
     * Runs from onCreate, so the presenters exist before onStart issues the first request.
     */
    private void initData(){
        handler = new Handler();
        presenterAwardList = new PresenterAwardList(this);
        presenterAwardOperate = new PresenterAwardOperate(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_has_change_award, container,false);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("数据请求中，请稍候");
        initUi(view);

        GLog.log("HasExChangeAwardFragment:onCreateView");
        onCreateViewSuccess = true;
        return view;
    }
    public void initUi(View view){
        rlNetErr = (RelativeLayout) view.findViewById(R.id.global_rl_net_err);//网络异常
        btnRetry = (Button) view.findViewById(R.id.global_btn_retry);
        tvStatus = (TextView) view.findViewById(R.id.award_hc_tv_status);

        onClick = new OnClick();
        btnRetry.setOnClickListener(onClick);
        tvStatus.setOnClickListener(onClick);


        recyclerView  = (RecyclerView) view.findViewById(R.id.award_hc_recyclerview);
        rlNoData = (RelativeLayout) view.findViewById(R.id.global_rl_no_data);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerAdapter = new HExRecyclerAdapter(getContext());
        recyclerAdapter.setUseRightNowListener(useRightNowListener);
        recyclerView.setAdapter(recyclerAdapter);

        recyclerView.addItemDecoration(new DividerLinearItemDecoration(getContext(), 1));

        recyclerView.setItemAnimator(new DefaultItemAnimator());


        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Load state 3 is set when a load-more page comes back empty, so scrolling stops
                // requesting once the end is reached.
                if(recyclerAdapter.isLoadStateEnd()){
                    return;
                }
                // Puts the adapter in load state 1 before asking with flag 1, whose result is
                // appended.
                recyclerAdapter.setLoadState(1);
                getNetData(1);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.award_hc_srl);
        swipeRefreshLayout.setProgressViewOffset(true, -20, 150);//设置下拉刷新的位置
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);//设置下拉圆圈上的颜色
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);//设置下拉圆圈的背景
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Flag 0 asks for items above the current first one; getHExAwardListSuccess puts
                // them at the head of the list.
                getNetData(0);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every restart but unregistering happens only in onDestroy, and EventBus
        // throws if the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if(!hasGetNetData){
            getNetData(0);//先从网络获取数据
        }
    }
    /**
     * Callable from the parent activity; it only runs after onCreateView, because handling the
     * result touches views that initUi assigns.
     */
    public void initUiWithNetData(){
        if(onCreateViewSuccess){
            getNetData(2);
        }
    }

    /**
     * upDownFlag is 0 for refresh (prepend), 1 for load more (append) and 2 for a full reload,
     * which starts from an empty list and is sent as 0. With dates 100, 90 and 80 loaded, start is
     * 100 and end is 80; an empty list sends 0 and 0.
     */
    private void getNetData(int upDownFlag){
        // With no child selected nothing is requested and hasGetNetData stays false, so the next
        // onStart tries again.
        if(PluginApplication.managingBabyDto == null){//未选择孩子
            return;
        }
        long startCreateTime = 0;
        long endCreateTime = 0;
        if(upDownFlag == 2){
            // A new list object, so the cached list of the current mode keeps the old items until
            // a success replaces it.
            dataList = new ArrayList<>();
            upDownFlag = 0;//整体刷新按下拉方式请求
        }else if(!CollectUtil.isEmpty(dataList)){
            // Unused items are bounded by their exchange date, used items by their use date.
            if(hasExPrizeStatus == 0){
                startCreateTime = dataList.get(0).getHasExPrizeDate();
                endCreateTime = dataList.get(dataList.size() - 1).getHasExPrizeDate();
            }else{
                startCreateTime = dataList.get(0).getHasExPrizeUseDate();
                endCreateTime = dataList.get(dataList.size() - 1).getHasExPrizeUseDate();
            }
        }
        presenterAwardList.getHExAwardList(startCreateTime,endCreateTime,hasExPrizeStatus,upDownFlag);
        hasGetNetData = true;
    }

    /**
     * Clears only the adapter; dataList and the cached lists keep their items.
     */
    public void cleanList(){
        recyclerAdapter.setData(new ArrayList<>());
    }

    public void refreshNetDataIfNetErr(){
        if(isNetErrState){
            refreshNetData();
        }
    }

    private void refreshNetData(){
        // Used by the retry button and by the mode toggle when its cache is empty; a full reload
        // is only attempted while the network is available.
        if(!NetUtil.isNetworkAvailable(getContext())){
            ToastUtil.show("网络异常,刷新访问失败");
            return;
        }
        getNetData(2);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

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
    public void onNetErr() {
        // The error overlay appears only when there is nothing to show; otherwise the loaded list
        // stays visible and only a toast is shown.
        if(CollectUtil.isEmpty(dataList)){
            showNetErr();
        }else{
            ToastUtil.show("网络异常,访问失败");
        }



    }

    @Override
    public void onNetBad() {
        if(CollectUtil.isEmpty(dataList)){
            showNetErr();
        }else{
            ToastUtil.show("访问超时");
        }

    }
    @Override
    public void showNetErr() {
        rlNetErr.setVisibility(View.VISIBLE);
        isNetErrState = true;
    }

    @Override
    public void hideNetErr() {
        rlNetErr.setVisibility(View.GONE);
        isNetErrState = false;
    }

    @Override
    public void getAwardListSuccess(List<AwardDto> dataList, int upDownFlag) {

    }

    @Override
    public void getAwardListFail(String msg, Throwable t) {

    }
    @Override
    public void useAwardSuccess(int index) {
        // index is the position passed to the dialog through setIndex. The row is marked status 1
        // locally and redrawn, without reloading the list.
        HExAwardVo vo = dataList.get(index);
        vo.setHasExPrizeStatus(1);
        recyclerAdapter.notifyItemChanged(index);
        //播放svga动画
        if(useAwardDialogFrgm != null){
            // The dialog is closed before the animation activity opens over it.
            useAwardDialogFrgm.getDialog().dismiss();
        }
        Intent aIntent = new Intent(getContext(), CommonSvgaActivity.class);
        // The animation file name is built from the image field: an image value of 3 gives
        // "present_3.svga".
        aIntent.putExtra("svgaName" ,"present_"+vo.getHasExPrizeImg()+".svga");
        aIntent.putExtra("soundId" ,R.raw.heart);
        startActivity(aIntent);
    }

    @Override
    public void useAwardFail(String message, Throwable t) {
        ToastUtil.show(message);
    }

    @Override
    public void getHExAwardListSuccess(List<HExAwardDto> dataList, int upDownFlag) {
        List<HExAwardVo> vos = AwardBU.toHExAwardVoList(dataList);
        // On refresh, an empty result leaves both the list and the load state unchanged. On load
        // more, an empty result sets state 3 to stop further loading; otherwise items are appended
        // and state 2 is set.
        if(upDownFlag == 0){
            if(!CollectUtil.isEmpty(vos)){
                this.dataList.addAll(0,vos);//刷新 将数据添加到列表头部
            }
        }else{
            if(CollectUtil.isEmpty(vos)){
                recyclerAdapter.setLoadState(3);
            }else{
                this.dataList.addAll(vos);//其他情况 都将数据添加到列表尾部
                recyclerAdapter.setLoadState(2);
            }
        }

        // The adapter receives the same list object that is cached below.
        recyclerAdapter.setData(this.dataList);

        // The cache is chosen by the current mode, so switching modes can later show this list
        // again without a request.
        if(hasExPrizeStatus == 0){
            unUsedList = this.dataList;
        }else{
            beenUsedList = this.dataList;
        }
        // The empty-data view follows the merged list, not just the latest page.
        if(CollectUtil.isEmpty(this.dataList)){
            rlNoData.setVisibility(View.VISIBLE);
        }else{
            rlNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void getHExAwardListFail(String msg, Throwable t) {
        ToastUtil.show(msg);
    }

    @Override
    public void deleteAwardSuccess(int position) {

    }

    @Override
    public void deleteAwardFail(String msg, Throwable t) {
    }

    @Override
    public void addAwardSuccess(AwardDto awardDto) {

    }

    @Override
    public void addAwardFail(String msg, Throwable t) {

    }

    @Override
    public void exchangeAwardSuccess(int position) {

    }

    @Override
    public void exchangeAwardFail(String msg, Throwable t) {

    }

    @Override
    public void updateAwardSuccess(AwardDto awardDto, int position) {

    }

    @Override
    public void updateAwardFail(String msg, Throwable t) {
    }
    @Override
    public void onUnCacheReqHandle(String value, String path) {
        ToastUtil.show("未处理的返回值："+value);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    public class OnClick implements View.OnClickListener {
        Intent intent = null;
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.global_btn_retry:
                    refreshNetData();
                    break;
                case R.id.award_hc_tv_status:
                    // The label shows the name of the mode the next click switches to: entering
                    // used mode sets it to the unused label.
                    if(hasExPrizeStatus == 0){
                        tvStatus.setText("未使用");
                        hasExPrizeStatus = 1;
                        dataList = beenUsedList;
                    }else{
                        tvStatus.setText("已使用");
                        hasExPrizeStatus = 0;
                        dataList = unUsedList;
                    }
                    // Resetting to state 2 lets load more work in the new mode even if the
                    // previous mode reached its end.
                    recyclerAdapter.setLoadState(2);
                    // An empty cache triggers a full network reload; otherwise the cached list is
                    // shown without a request.
                    if(CollectUtil.isEmpty(dataList)){
                        refreshNetData();
                    }else{
                        recyclerAdapter.setData(dataList);
                    }
            }
        }
    }


    HExRecyclerAdapter.OperateListener useRightNowListener = new HExRecyclerAdapter.OperateListener() {
        @Override
        public void onClick(View view, int pos) {
             // The dialog gets the current list, the clicked position and the operate presenter; a
             // successful use comes back through useAwardSuccess.
             useAwardDialogFrgm = UseAwardDialogFrgm.getInstance();
            useAwardDialogFrgm.setDataList(dataList);
            useAwardDialogFrgm.setPresenterAwardOperate(presenterAwardOperate);
            useAwardDialogFrgm.setIndex(pos);
            useAwardDialogFrgm.setCancelable(true);
            useAwardDialogFrgm.show(getFragmentManager(),"useAward");
        }
    };



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent event){
        // Only code 202 is handled; it fetches items newer than the current first one, and other
        // codes are ignored.
        switch (event.eventCode){
            case 202:
                getNetData(0);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }
}
