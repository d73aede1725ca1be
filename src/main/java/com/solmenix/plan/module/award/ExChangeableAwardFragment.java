/*
 * Shows the list of exchangeable awards for the currently managed baby and lets the user edit,
 * delete or exchange them. PresenterAwardList loads pages and PresenterAwardOperate runs delete
 * and exchange; both report back through the IViewAwardList and IViewAwardOperate callbacks below.
 * The views are built in onCreateView, and onStart starts the first load only after
 * onCreateViewSuccess is set. getNetData builds two timestamp bounds from the ends of dataList,
 * and getAwardListSuccess either prepends or appends the results to dataList. That list is shared
 * with the adapter and the exchange dialog, and EventBus events from other screens update it in
 * place.
 */
package com.solmenix.plan.module.award;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.solmenix.plan.module.anim.PresentSvgaActivity;
import com.solmenix.plan.module.award.adapter.ExcRecyclerAdapter;
import com.solmenix.plan.module.award.bean.AwardBU;
import com.solmenix.plan.module.award.bean.AwardDto;
import com.solmenix.plan.module.award.bean.AwardVo;
import com.solmenix.plan.module.award.bean.HExAwardDto;
import com.solmenix.plan.module.award.presenter.PresenterAwardList;
import com.solmenix.plan.module.award.presenter.PresenterAwardOperate;
import com.solmenix.plan.module.award.ui.ExchangeAwardDialogFrgm;
import com.solmenix.plan.module.award.view.IViewAwardList;
import com.solmenix.plan.module.award.view.IViewAwardOperate;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemDecoration;
import com.solmenix.plan.ui.tool.DialogTool;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.NetUtil;
import com.solmenix.plan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExChangeableAwardFragment extends Fragment implements IViewAwardList, IViewAwardOperate {

    /** 处理器 */
    Handler handler;
    /** 单击事件 */
    OnClick onClick;
    /** 列表数据加载层 */
    PresenterAwardList presenterAwardList;
    /** 操作数据加载层 */
    PresenterAwardOperate presenterAwardOperate;
    /** 进度框 */
    ProgressDialog progressDialog;

    /** 是否处于管理模式 */
    public boolean isManageMode = false;
    /** 是否处于网络异常状态 */
    boolean isNetErrState = false;
    /** 数据源列表 */
    List<AwardVo> dataList = new ArrayList<>();
    /** Recycler View Adapter */
    ExcRecyclerAdapter recyclerAdapter;
    RecyclerView recyclerView;
    // 下拉刷新控件
    SwipeRefreshLayout swipeRefreshLayout;

    // 兑换奖励对话框
    ExchangeAwardDialogFrgm exchangeAwardDialogFrgm;

    // 管理按钮
    public TextView tvManage;
    // 完成按钮
    public TextView tvComplete;
    // 无数据页面
    RelativeLayout rlNoData;
    // 网络异常页面
    public RelativeLayout rlNetErr;
    // 重试按钮
    public Button btnRetry;

    // Fragment 创建状态
    public boolean onCreateViewSuccess = false;
    // 网络数据获取状态
    public boolean hasGetNetData = false;

    /**
     * Both parameters are ignored; the fragment is created with no arguments bundle.
     */
    public static ExChangeableAwardFragment newInstance(String param1, String param2) {
        ExChangeableAwardFragment fragment = new ExChangeableAwardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenters are created here, before any view exists, so they are ready by the time
        // onStart triggers the first request.
        super.onCreate(savedInstanceState);
        GLog.log("ExChangeableAwardFragment:onCreate");
        initData();
    }

    /**
     * 初始化非UI数据
     */
    private void initData() {
        handler = new Handler();
        // Each presenter receives this fragment as its view and calls back into the interface
        // methods below.
        presenterAwardList = new PresenterAwardList(this);
        presenterAwardOperate = new PresenterAwardOperate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible, but unregistering only happens in
        // onDestroy. This check keeps EventBus from being asked to register the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // hasGetNetData is set by getNetData only after a request is sent. If no baby was
        // selected, the flag stays false, so a later onStart tries again.
        if (!hasGetNetData){
            initUiWithNetData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GLog.log("ExChangeableAwardFragment:onCreateView");

        // The progress dialog is created with the view because it needs a Context. showLoading and
        // dismissLoading assume it already exists.
        View v = inflater.inflate(R.layout.fragment_ex_changeable_award, container, false);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("数据请求中，请稍候");
        // 无数据 提示面
        rlNoData = (RelativeLayout) v.findViewById(R.id.global_rl_no_data);
        // 管理按钮
        tvManage = (TextView) v.findViewById(R.id.award_exc_tv_manage);
        // 完成按钮
        tvComplete = (TextView) v.findViewById(R.id.award_exc_tv_complete);

        // 创建事件响应类
        onClick = new OnClick();
        // 设置按钮单击事件
        tvManage.setOnClickListener(onClick);
        tvComplete.setOnClickListener(onClick);
        // 初始化UI
        initUi(v);

        // initUiWithNetData checks this flag, so list callbacks never touch swipeRefreshLayout or
        // recyclerAdapter before they are assigned.
        onCreateViewSuccess = true;
        return v;
    }

    /**
     * 初始化静态UI
     */
    public void initUi(View view) {

        // 网络异常 提示页面
        rlNetErr = (RelativeLayout) view.findViewById(R.id.global_rl_net_err);
        // 重试按钮
        btnRetry = (Button) view.findViewById(R.id.global_btn_retry);
        onClick = new OnClick();
        btnRetry.setOnClickListener(onClick);

        // 礼品页面下的 二级 兑换页面
        recyclerView = (RecyclerView) view.findViewById(R.id.award_exc_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerAdapter = new ExcRecyclerAdapter(getContext());
        // The three listeners are field initializers, so they are already non-null when the
        // adapter is built here.
        recyclerAdapter.setUpdateListener(updateListener);
        recyclerAdapter.setDeleteListener(deleteListener);
        recyclerAdapter.setExchangeListener(exchangeListener);

        recyclerView.setAdapter(recyclerAdapter);

        recyclerView.addItemDecoration(new DividerLinearItemDecoration(getContext(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // 设置上滑加载监听
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // onScrolled records only the latest scroll delta, so the direction seen at idle is
            // that of the last movement.
            private boolean isSlidingUpward = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部，并且是向上滚动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingUpward) {

                        // After an empty page, getAwardListSuccess sets load state 3. This check
                        // skips further paging while the adapter reports its end state.
                        if (recyclerAdapter.isLoadStateEnd()) {
                            return;
                        }

                        // Marks the footer as loading; getAwardListSuccess later replaces this
                        // with 2 or 3.
                        recyclerAdapter.setLoadState(1);

                        getNetData(1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy大于0表示向上滑动
                isSlidingUpward = dy > 0;
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.exc_award_srl);
        swipeRefreshLayout.setProgressViewOffset(true, -20, 150);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Type 0 keeps the current list and sends the first item's date, so only newer
                // awards are requested and then prepended.
                getNetData(0);
            }
        });
    }

    /**
     * 初始化网络数据
     */

    public void initUiWithNetData() {

        // Can be called from outside before the view exists; in that case it does nothing, and
        // onStart loads later.
        if (!onCreateViewSuccess){
            return;
        }
        getNetData(2);

    }

    /**
     * Empty; it is only reached through event 205.
     */
    public void initUiWithNetStars(){}

    /**
     * 获取网络数据
     */
    private void getNetData(int loadType) {

        // With no managed baby there is nothing to query, and hasGetNetData is left false.
        if (PluginApplication.managingBabyDto == null){
            return;
        }

        // Both bounds stay 0 when the list is empty, whether because of a full reload or no data
        // yet.
        long stampNew = 0;
        long stampOld = 0;

        // 2: 重新加载，按 0 类型请求
        if (loadType == 2) {
            // A new list is assigned rather than clearing the old one. The adapter keeps showing
            // the old items until getAwardListSuccess calls setData. Type 2 is then sent as 0, so
            // the results are prepended to the empty list.
            dataList = new ArrayList<>();
            loadType = 0;
        } else if (!CollectUtil.isEmpty(dataList)) {
            // The list is ordered newest first. For dates [500, 400, 300], stampNew is 500 and
            // stampOld is 300.
            stampNew = dataList.get(0).getPrizeAddDate();
            stampOld = dataList.get(dataList.size() - 1).getPrizeAddDate();
        }

        // The result arrives later in getAwardListSuccess or in one of the failure callbacks.
        presenterAwardList.getAwardList(stampNew, stampOld, loadType);

        // Set once the request is sent, even if it later fails.
        hasGetNetData = true;
    }

    public void cleanList(){
        // Only the adapter's data is emptied; dataList keeps its items and is shown again on the
        // next list success.
        recyclerAdapter.setData(new ArrayList<AwardVo>());
    }

    /**
     * Fragment中的网络异常刷新方法
     */
    public void refreshNetDataIfNetErr() {
        // Reloads only while the network error page is showing; otherwise the current list is
        // kept.
        if (!isNetErrState) {
            return;
        }
        refreshNetData();
    }

    /**
     * 刷新数据 从网络服务自身获取
     */
    private void refreshNetData() {
        // A full reload is attempted only when the network is available; otherwise a toast is
        // shown and the state is left unchanged.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            ToastUtil.show("网络异常,刷新访问失败");
            return;
        }
        getNetData(2);
    }

    ////////////////////////////////遵守接口的方法///////////////////
    @Override
    public Context getViewContext() {
        return getContext();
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
    public void onNetErr() {
        // The full error page is shown only when nothing has been loaded yet. If items are already
        // listed, a toast keeps them visible.
        if (CollectUtil.isEmpty(dataList)) {
            showNetErr();
        } else {
            ToastUtil.show("网络异常,访问失败");
        }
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
    public void showNetErr() {
        rlNetErr.setVisibility(View.VISIBLE);
        // This flag is what refreshNetDataIfNetErr checks before reloading.
        isNetErrState = true;
    }

    @Override
    public void hideNetErr() {
        rlNetErr.setVisibility(View.GONE);
        isNetErrState = false;
    }

    @Override
    public void deleteAwardSuccess(int position) {
        // Rows after the removed one shift down, and their click listeners use their position.
        // notifyItemRangeChanged rebinds them: with 5 items and position 1 removed, rows 1 to 3
        // (count 3) are refreshed.
        dataList.remove(position);
        recyclerAdapter.notifyItemRemoved(position);
        recyclerAdapter.notifyItemRangeChanged(position, dataList.size() - position);
    }

    @Override
    public void deleteAwardFail(String msg, Throwable e) {
        ToastUtil.show(msg);
    }

    @Override
    public void updateAwardSuccess(AwardDto awardDto, int index) {

    }

    @Override
    public void updateAwardFail(String msg, Throwable throwable) {

    }

    @Override
    public void exchangeAwardSuccess(int position) {
        // Instead of reloading, the stock count and the baby's stars are adjusted locally to match
        // the exchange.
        AwardVo awardVo = dataList.get(position);
        // 刷新库存数
        awardVo.setPrizeStockNum(awardVo.getPrizeStockNum() - 1);
        recyclerAdapter.notifyItemChanged(position);

        // 刷新宝贝的当前星星数
        int userBabyIntegral = PluginApplication.managingBabyDto.getUserBabyIntegral();
        // This deducts the same star cost that exchangeListener checked before opening the dialog.
        PluginApplication.managingBabyDto.setUserBabyIntegral(userBabyIntegral - awardVo.getPrizeStars());

        // 发送事件通知
        OperateEvent operateEvent = new OperateEvent();
        // Events 202 and 103 are meant for other subscribers; toMainEvent here handles only 203,
        // 204 and 205.
        operateEvent.setEventCode(202);
        EventBus.getDefault().post(operateEvent);

        OperateEvent operateEvent1 = new OperateEvent();
        operateEvent1.setEventCode(103);
        EventBus.getDefault().post(operateEvent1);

        // The dialog is dismissed only if it was created and is still showing.
        if (exchangeAwardDialogFrgm != null && exchangeAwardDialogFrgm.getDialog() != null){
            exchangeAwardDialogFrgm.getDialog().dismiss();
        }

        // After a successful exchange, the animation screen opens.
        startActivity(new Intent(getContext(), PresentSvgaActivity.class));
    }

    @Override
    public void exchangeAwardFail(String msg, Throwable t) {
        ToastUtil.show(msg);
    }

    @Override
    public void useAwardSuccess(int position) {

    }

    @Override
    public void useAwardFail(String msg, Throwable throwable) {

    }

    @Override
    public void getAwardListSuccess(List<AwardDto> dtoList, int refreshModel) {

        List<AwardVo> voList = AwardBU.toAwardVoList(dtoList);
        // refreshModel 0 prepends new items, so the list stays newest first. Any other value
        // appends a page: an empty page sets load state 3, and a non-empty one sets 2. For
        // example, with 10 items and 5 more arriving as a page, the list grows to 15 with state 2.
        if (refreshModel == 0) {
            if (!CollectUtil.isEmpty(voList)) {
                dataList.addAll(0, voList);
            }
        } else {
            if (CollectUtil.isEmpty(voList)) {
                recyclerAdapter.setLoadState(3);
            } else {
                dataList.addAll(voList);
                recyclerAdapter.setLoadState(2);
            }
        }

        // The same dataList reference is handed to the adapter every time, including when it was
        // emptied by a full reload.
        recyclerAdapter.setData(dataList);

        // The no-data page follows the merged list, not just the latest page.
        if (CollectUtil.isEmpty(dataList)) {
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            rlNoData.setVisibility(View.GONE);
        }

    }

    @Override
    public void getAwardListFail(String msg, Throwable t) {
        ToastUtil.show(msg);
    }

    @Override
    public void onUnCacheReqHandle(String code, String msg) {
        // Shows the raw response code for replies the presenter did not handle.
        ToastUtil.show("未处理的返回值：" + code);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void getHExAwardListSuccess(List<HExAwardDto> HExAwardDtoList, int refreshModel) {

    }

    @Override
    public void getHExAwardListFail(String msg, Throwable t) {

    }

    @Override
    public void addAwardSuccess(AwardDto awardDto) {

    }

    @Override
    public void addAwardFail(String msg, Throwable throwable) {

    }

    // 修改数据的事件回调
    ExcRecyclerAdapter.OperateListener updateListener = new ExcRecyclerAdapter.OperateListener() {
        @Override
        public void onClick(View view, int position) {
            // Opens the edit screen with pageType 200, along with the item and its position in
            // dataList.
            Intent intent = new Intent(getContext(), AddAwardActivity.class);
            intent.putExtra("pageType", 200);
            intent.putExtra("awardVo", dataList.get(position));
            intent.putExtra("index", position);
            startActivity(intent);
        }
    };

    // 删除数据的事件回调
    ExcRecyclerAdapter.OperateListener deleteListener = new ExcRecyclerAdapter.OperateListener() {

        @Override
        public void onClick(View btnDelete, final int position) {

            DialogTool.showNormalDialog2(getContext(), "是否删除奖励？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Uses the position captured when the row was clicked; deleteAwardSuccess
                    // removes the item at that same position.
                    presenterAwardOperate.deleteAward(dataList.get(position).getPrizeId(), position);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

        }

    };

    // 兑换数据的事件回调
    ExcRecyclerAdapter.OperateListener exchangeListener = new ExcRecyclerAdapter.OperateListener() {

        @Override
        public void onClick(View btnDelete, final int position) {

            // Exchange is refused locally if the baby's stars are fewer than the award's cost, so
            // no request is sent.
            if (PluginApplication.managingBabyDto.getUserBabyIntegral() < dataList.get(position).getPrizeStars()){
                ToastUtil.show("星星数量不足，无法兑换奖励，加油完成计划后在来兑换哦！！");
                return;
            }

            exchangeAwardDialogFrgm = ExchangeAwardDialogFrgm.getInstance();
            // The dialog shares this fragment's dataList and presenter, so it reads the item at
            // the given index and reports success back through exchangeAwardSuccess.
            exchangeAwardDialogFrgm.setDataList(dataList);
            exchangeAwardDialogFrgm.setPresenterAwardOperate(presenterAwardOperate);
            exchangeAwardDialogFrgm.setIndex(position);
            exchangeAwardDialogFrgm.setCancelable(true);
            exchangeAwardDialogFrgm.show(getFragmentManager(),"exchangeAward");

        }

    };

    public class OnClick implements View.OnClickListener {

        FragmentManager fm;

        Intent intent = null;

        public OnClick() {
            this.fm = getFragmentManager();
        }

        @Override
        public void onClick(View view) {

            // One OnClick instance handles the retry, manage and complete buttons, switching on
            // the view id.
            switch (view.getId()) {
                case R.id.global_btn_retry:     // 重试按钮
                    refreshNetData();
                    break;

                case R.id.award_exc_tv_manage:     // 管理按钮
                    tvManage.setVisibility(View.GONE);
                    tvComplete.setVisibility(View.VISIBLE);
                    // Manage mode is switched on the adapter, and the manage and complete buttons
                    // swap visibility.
                    recyclerAdapter.setManageMode(true);
                    break;
                case R.id.award_exc_tv_complete:    // 完成按钮
                    tvManage.setVisibility(View.VISIBLE);
                    tvComplete.setVisibility(View.GONE);
                    recyclerAdapter.setManageMode(false);
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Runs on the main thread because it changes dataList and notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent event) {

        switch (event.eventCode) {
            case 203:        // 刷新列表
                // Event 203 reloads incrementally, prepending awards newer than the first item.
                getNetData(0);
                break;

            case 204: {      // 刷新单个奖励
                // Event 204 replaces one award with the edited data at the index carried by the
                // event.
                AwardVo awardVo = AwardBU.toAwardVo((AwardDto) event.getObject());
                int index = event.getIndex();
                // The original add date is kept so the newest and oldest bounds used by getNetData
                // are unchanged.
                awardVo.setPrizeAddDate(dataList.get(index).getPrizeAddDate());
                dataList.set(index, awardVo);
                recyclerAdapter.notifyItemChanged(index);
                break;
            }

            case 205:
                initUiWithNetStars();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart; until then, events also arrive while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
    }
}
