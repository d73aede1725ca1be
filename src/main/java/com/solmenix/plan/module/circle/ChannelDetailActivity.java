/*
 * Shows one channel's news list, read from the newsClassName and newsClassId extras.
 * Pull-to-refresh, reaching the list bottom and the retry button all go through getNetData, which
 * takes the first and last items' newsAddDate as time bounds and passes them to the presenter.
 * Results come back through the IViewCircleChanelDetailList callbacks. Refresh results are added
 * at the head of dataList and load-more results at its tail, and the whole list is then rebound to
 * the adapter. The adapter's load state (LOADING, LOADING_COMPLETE, LOADING_END) decides whether
 * scrolling to the bottom may ask for more.
 */
package com.solmenix.plan.module.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.circle.adapter.RecyclerAdapterHot;
import com.solmenix.plan.module.circle.bean.NewsDto;
import com.solmenix.plan.module.circle.presenter.PresenterCircleChanelDetialList;
import com.solmenix.plan.module.circle.view.IViewCircleChanelDetailList;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemDecoration;
import com.solmenix.plan.ui.recyclerview.EndlessRecyclerOnScrollListener;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.NetUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子频道资讯列表：下拉刷新，上拉到底加载更多，点击打开文章
 */
public class ChannelDetailActivity extends AppCompatActivity implements IViewCircleChanelDetailList {

    View statusBarViewInXml;
    TextView tvToolbarTitle;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    RelativeLayout rlNoData;
    RelativeLayout rlNetErr;
    Button btnRetry;

    String newsClassName;//频道名称
    int newsClassId;//频道id
    /**
     * The page's own copy of the loaded items, kept newest first: refresh results go to the head
     * and load-more results to the tail. Index 0 is therefore always the newest item and the last
     * index the oldest.
     */
    List<NewsDto> dataList = new ArrayList<>();
    RecyclerAdapterHot recyclerAdapter;

    PresenterCircleChanelDetialList presenterChannelDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_detail);
        // initParam must run before initUi, which shows newsClassName as the title. initData must
        // run before getNetData, which needs the presenter.
        initParam();
        initData();
        initUi();
        //请求网络数据
        getNetData(2);
    }

    private void initParam() {
        newsClassName = getIntent().getStringExtra("newsClassName");
        // A missing extra gives channel id 0, which is still sent to the presenter as it is.
        newsClassId = getIntent().getIntExtra("newsClassId", 0);
    }

    private void initData() {
        presenterChannelDetail = new PresenterCircleChanelDetialList(this);
    }

    private void initUi() {
        statusBarViewInXml = findViewById(R.id.statusBarView);
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle = (TextView) findViewById(R.id.global_toolbar_tv_title);
        tvToolbarTitle.setText(newsClassName);

        rlNoData = (RelativeLayout) findViewById(R.id.global_rl_no_data);
        rlNetErr = (RelativeLayout) findViewById(R.id.global_rl_net_err);
        btnRetry = (Button) findViewById(R.id.global_btn_retry);

        OnClick onClick = new OnClick();
        findViewById(R.id.global_imgv_back).setOnClickListener(onClick);
        btnRetry.setOnClickListener(onClick);

        recyclerView = (RecyclerView) findViewById(R.id.channel_detail_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter = new RecyclerAdapterHot(this);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addItemDecoration(new DividerLinearItemDecoration(this, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // After LOADING_END, reaching the bottom sends no more requests. Only
                // refreshNetData resets the state to LOADING_COMPLETE.
                if (recyclerAdapter.isLoadStateEnd()) {//已经没有更多数据
                    return;
                }
                // Shows the loading footer before the request. Success or failure replaces it
                // later.
                recyclerAdapter.setLoadState(RecyclerAdapterHot.LOADING);
                getNetData(1);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.channel_detail_srl);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh asks for items newer than the current first item.
                getNetData(0);
            }
        });
    }

    /**
     * 请求网络数据：0 刷新（比第一条新的），1 加载更多（比最后一条旧的），2 清空列表后按刷新请求
     */
    private void getNetData(int type) {
        // With no child selected, nothing is requested, for every type.
        if (PluginApplication.managingBabyDto == null) {//未选择孩子
            return;
        }
        long firstDate = 0;
        long lastDate = 0;
        // Type 2 swaps in a new empty list, so both bounds stay 0, and the request is then sent as
        // a plain refresh. The adapter only receives this new list in getNewsListSuccess.
        if (type == 2) {
            dataList = new ArrayList<>();
            type = 0;
        } else if (!CollectUtil.isEmpty(dataList)) {
            // Example: dates [300, 200, 100] give firstDate 300 for a refresh and lastDate 100 for
            // load-more.
            firstDate = dataList.get(0).getNewsAddDate();
            lastDate = dataList.get(dataList.size() - 1).getNewsAddDate();
        }
        // Both bounds are sent for either type. With an empty list both are 0.
        presenterChannelDetail.getNewsList(newsClassId, firstDate, lastDate, type);
    }

    /**
     * 网络异常时重试
     */
    private void refreshNetData() {
        // Without a network connection, the error panel and load state are left as they are and
        // only a toast is shown.
        if (!NetUtil.isNetworkAvailable(this)) {
            ToastUtil.show("网络异常,刷新访问失败");
            return;
        }
        // Clears any LOADING_END, so load-more works again after the list is reloaded.
        recyclerAdapter.setLoadState(RecyclerAdapterHot.LOADING_COMPLETE);
        getNetData(2);
    }

    @Override
    public void getNewsListSuccess(List<NewsDto> newsDtoList, int page) {
        // page 0 is treated as a refresh and any other value as load-more.
        if (page == 0) {//刷新 将数据添加到列表头部
            if (!CollectUtil.isEmpty(newsDtoList)) {
                // addAll at index 0 keeps the batch's own order at the head of the list.
                dataList.addAll(0, newsDtoList);
            }
        } else {//加载更多 将数据添加到列表尾部
            // An empty load-more batch marks the end of the list. An empty refresh changes nothing
            // but still rebinds below.
            if (CollectUtil.isEmpty(newsDtoList)) {
                recyclerAdapter.setLoadState(RecyclerAdapterHot.LOADING_END);
            } else {
                dataList.addAll(newsDtoList);
                recyclerAdapter.setLoadState(RecyclerAdapterHot.LOADING_COMPLETE);
            }
        }
        // The whole list is rebound after every success, even when nothing was added.
        recyclerAdapter.setDataList(dataList);
        // The no-data panel is visible only when the merged list is empty.
        rlNoData.setVisibility(CollectUtil.isEmpty(dataList) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getNewsListFail(String stat, Throwable t) {
        // A failure clears the LOADING footer so the next scroll can retry, but it keeps an end
        // state already reached.
        if (!recyclerAdapter.isLoadStateEnd()) {
            recyclerAdapter.setLoadState(RecyclerAdapterHot.LOADING_COMPLETE);
        }
        ToastUtil.show(stat);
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
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onNetErr() {
        // The full error panel is shown only when nothing is on screen. Otherwise a toast keeps
        // the current list visible.
        if (CollectUtil.isEmpty(dataList)) {
            showNetErr();
        } else {
            ToastUtil.show("网络异常,访问失败");
        }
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
    public void onNetBad() {
        if (CollectUtil.isEmpty(dataList)) {
            showNetErr();
        } else {
            ToastUtil.show("访问超时");
        }
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onUnCacheReqHandle(String url, String body) {
        ToastUtil.show("未处理的返回值：" + url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter when the page is destroyed.
        presenterChannelDetail.detachView();
    }

    /**
     * One listener shared by the back icon and the retry button, which are told apart by view id.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.global_imgv_back://返回
                    finish();
                    break;
                case R.id.global_btn_retry://重试
                    refreshNetData();
                    break;
            }
        }
    }
}
