/*
 * Fragment showing the managed baby's name, medal count and avatar plus a three-column medal grid
 * that PresenterMedalList loads and returns through the IViewMedalList methods. The presenter is
 * created in onCreate and the views are bound in onCreateView. onStart registers with EventBus and
 * fetches once, guarded by hasGetNetData; pull-to-refresh, the retry button and event code 901
 * trigger later fetches. getMedalSuccess flattens medal classes into MedalVo rows and makes
 * class-header rows span the full width. The error overlay state is kept in isNetErrState, so
 * refreshNetDataIfNetErr refetches only after an error has been shown.
 */
package com.solmenix.plan.module.achievement;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.achievement.adapter.MedalRecyclerAdapter;
import com.solmenix.plan.module.achievement.bean.MedalBU;
import com.solmenix.plan.module.achievement.bean.MedalClassDto;
import com.solmenix.plan.module.achievement.bean.MedalDto;
import com.solmenix.plan.module.achievement.bean.MedalVo;
import com.solmenix.plan.module.achievement.presenter.PresenterMedalList;
import com.solmenix.plan.module.achievement.view.IViewMedalList;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.main.MainActivity;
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
 * 奖牌
 *
 */
public class AchievementFragment extends Fragment implements IViewMedalList {

    //region 控件声明、数据Bean、适配器、OnClick和Touch声明、presenter声明
    //toolbar上方占位
    View statusBarViewInXml;
    //网络异常
    public RelativeLayout rlNetErr;
    public Button btnRetry;


    //无数据
    RelativeLayout rlNoData;
    Button btnLink;

    //内容
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView imgvHead;
    TextView tvBabyName, tvMedalNum;

    RecyclerView recyclerView;
    MedalRecyclerAdapter recyclerAdapter;
    List<MedalVo> dataList;
    GridLayoutManager gridLayoutManager;

    public OnClick onClick;
    PresenterMedalList presenterMedalList;

    //非控件字段
    boolean onCreateViewSuccess = false;
    public boolean hasGetNetData = false;
    boolean isNetErrState = false;
    //endregion


    //region onStart，onCreat，onCreateView，initUi，initData

    public static AchievementFragment newInstance(String param1, String param2) {
        AchievementFragment fragment = new AchievementFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists, so it is ready when onStart triggers
        // the first fetch.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the fragment becomes visible, but unregister happens only in
        // onDestroy, so the check prevents a double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Fetches only until getNetData has issued a request; after that, reloads come from
        // pull-to-refresh, retry or event 901.
        if (!hasGetNetData) {
            getNetData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view2 = inflater.inflate(R.layout.fragment_achievement, container, false);
        initUi(view2);


        // Marks the view fields as bound; initUiWithNetData checks this flag before touching them.
        onCreateViewSuccess = true;
        return view2;

    }

    private void initUi(View view) {

        statusBarViewInXml = view.findViewById(R.id.statusBarView);
        rlNetErr = (RelativeLayout) view.findViewById(R.id.global_rl_net_err);
        btnRetry = (Button) view.findViewById(R.id.global_btn_retry);
        rlNoData = (RelativeLayout) view.findViewById(R.id.global_rl_no_data);
        btnLink = (Button) view.findViewById(R.id.global_btn_no_data_link);

        tvBabyName = (TextView) view.findViewById(R.id.achievement_tv_baby_name);
        tvMedalNum = (TextView) view.findViewById(R.id.achievement_tv_medal_num);
        imgvHead = (ImageView) view.findViewById(R.id.achievement_imgv_head);

        // Sizes the placeholder to the status bar height so the content starts below it.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(getContext());

        onClick = new OnClick();
        btnRetry.setOnClickListener(onClick);
        btnLink.setOnClickListener(onClick);


        recyclerView = (RecyclerView) view.findViewById(R.id.achievement_rv);
        // Three columns; getMedalSuccess later makes header rows take all of them.
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerAdapter = new MedalRecyclerAdapter(getContext());
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.achievement_srl);
        // The spinner scales in, starting at -20 px and stopping 150 px from the top.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 150);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through getNetData, so the header text is refreshed along
                // with the medals.
                getNetData();
            }
        });

    }

    private void initData() {

        presenterMedalList = new PresenterMedalList(this);
    }

    //endregion

    //region 刷新/获取网络数据

    /**
     * 外部获取网络数据，仅在视图创建后执行。
     */
    public void initUiWithNetData() {
        // Callers such as the 901 event can arrive before onCreateView has bound the views, so
        // nothing runs until then.
        if (!onCreateViewSuccess) {
            return;
        }

        getNetData();
    }

    public void initTopInfo() {
        // Sex code 1 selects the boy icon; any other value selects the girl icon.
        if (PluginApplication.managingBabyDto.getUserBabySex() == 1) {
            imgvHead.setBackgroundResource(R.drawable.ico_head_small_grey_boy);
        } else {
            imgvHead.setBackgroundResource(R.drawable.ico_head_small_grey_girl);
        }
    }

    private void getNetData() {

        // With no managed baby nothing is updated and hasGetNetData stays false, so the next
        // onStart tries again.
        if(PluginApplication.managingBabyDto == null){
            return;
        }else{
            tvBabyName.setText(PluginApplication.managingBabyDto.getUserBabyName());
        }

        tvMedalNum.setText(PluginApplication.managingBabyDto.getUserBabyAchievement() + "");


        if (PluginApplication.managingBabyDto.getUserBabySex() == 1) {
            imgvHead.setBackgroundResource(R.drawable.ico_head_small_grey_boy);
        } else {
            imgvHead.setBackgroundResource(R.drawable.ico_head_small_grey_girl);
        }

        presenterMedalList.getMedalData();
        // Set once the request is issued, not when it succeeds, so a failed first load is not
        // retried by onStart; recovery goes through retry or refreshNetDataIfNetErr.
        hasGetNetData = true;
    }

    public void refreshNetDataIfNetErr() {
        // isNetErrState is set by showNetErr and cleared by hideNetErr, so this refetches only
        // while the error overlay is showing.
        if (isNetErrState) {
            refreshNetData();
        }
    }

    private void refreshNetData() {
        // When offline it toasts and sends nothing; unlike getNetData it leaves the header
        // untouched.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            ToastUtil.show("网络异常,刷新访问失败");
            return;
        }

        presenterMedalList.getMedalData();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent operateEvent) {
        // Delivered on the main thread; every other event code is ignored.
        if (operateEvent.eventCode == 901) {//刷新成就页
            initUiWithNetData();
        }
    }

    //endregion


    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.global_btn_retry:
                    refreshNetData();
                    break;
                case R.id.global_btn_no_data_link:
                    ((MainActivity) getContext()).changeMenuToPlan();
                    break;
            }
        }

    }


    //region 实现IViewMedalList方法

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
    public void onNetErr() {
        // With no rows loaded the full error overlay is shown; when rows are already on screen
        // they stay and only a toast appears.
        if (CollectUtil.isEmpty(dataList)) {
            showNetErr();
        } else {
            ToastUtil.show("网络异常,访问失败");
        }
    }

    @Override
    public void onNetBad() {
        // Same rule for timeouts: an overlay on an empty list, otherwise a toast.
        if (CollectUtil.isEmpty(dataList)) {
            showNetErr();
        } else {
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
    public void showListRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissListRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getMedalFail(String msg, Throwable t) {

    }

    @Override
    public void getMedalSuccess(List<MedalClassDto> ls) {
        if (!CollectUtil.isEmpty(ls)) {
            //解析结果
            rlNoData.setVisibility(View.GONE);

            // The flattened list mixes class-header rows (getIsClass true) with medal rows.
            dataList = MedalBU.classDtoToMedalVo(ls);

            // Header positions decide span sizes; for rows [class, m, m, m, m, class, m],
            // positions 0 and 5 take all 3 columns, positions 1 to 3 fill one row, 4 sits alone,
            // and 6 follows the second header.
            final List<Integer> classIndexList = new ArrayList<Integer>();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getIsClass()) {
                    classIndexList.add(i);
                }
            }
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The lookup is replaced on every successful load, so spans always match the
                    // current dataList.
                    return classIndexList.contains(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });

        } else {
            // An empty result replaces older data, so the grid clears and a later network error
            // shows the overlay rather than a toast.
            dataList = new ArrayList<>();
            rlNoData.setVisibility(View.VISIBLE);
        }

        // Both branches hand the adapter the current list.
        recyclerAdapter.setData(dataList);
    }

    @Override
    public void getMedalDetailSuccess(List<MedalDto> list) {

    }

    @Override
    public void getMedalDetailFail(String msg, Throwable t) {

    }

    @Override
    public void onUnCacheReqHandle(String resultCode, String resultMessage) {
        // Result codes the presenter does not handle are only shown to the user as a toast.
        ToastUtil.show("未处理的返回类型：" + resultCode);
    }

    @Override
    public void toast(String s) {
        ToastUtil.show(s);
    }

    //endregion

    //region 生命周期
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in onStart, so the fragment receives no events after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    //endregion
}
