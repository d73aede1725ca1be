/*
 * Shows the family management screen: a member list between a header with the family name and an
 * edit link, and a footer with an invite link. On create it binds views, builds the presenter and
 * adapter, then asks the presenter for the member list. The presenter answers through the
 * IViewFamilyMemberList methods, which fill the adapter or show loading and network-error states.
 * Row taps open a member detail screen, header and footer taps open rename and invite screens, and
 * EventBus events reload the list or close the screen.
 */
package com.solmenix.plan.module.myfamily;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.myall.NameModifyActivity;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.myfamily.bean.FamilyMemberBU;
import com.solmenix.plan.module.myfamily.bean.FamilyMemberDto;
import com.solmenix.plan.module.myfamily.bean.FamilyMemberVo;
import com.solmenix.plan.module.myfamily.presenter.PresenterFamilyMemberList;
import com.solmenix.plan.module.myfamily.view.IViewFamilyMemberList;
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

public class MyFamilyActivity extends BaseActivity implements IViewFamilyMemberList {
    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;

    /**
     * Created in initUi; showLoading and dismissLoading check isShowing first, so repeated calls
     * do nothing extra.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.global_rl_net_err)
    public RelativeLayout rlNetErr;
    @BindView(R.id.global_btn_retry)
    public Button btnRetry;
    @BindView(R.id.myfamily_rv)
    RecyclerView recyclerView;


    PresenterFamilyMemberList presenterFamilyMemberList;
    MyFamilyRecyclerAdapter recyclerAdapter;
    TextView tvEdit;
    TextView tvFamilyName;
    LinearLayout llInvite;
    Onclick onclick;
    /**
     * Members last delivered by the presenter; the same list object goes to the adapter, so an
     * index here matches a member row. Starts empty, so a network error before the first load
     * shows the full-screen error panel.
     */
    List<FamilyMemberVo> dataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_family);
        // Binding must come before initUi, which reads the bound views; initData must come before
        // initList, which calls the presenter it creates.
        ButterKnife.bind(this);
        initData();
        initUi();
        initList();
    }


    private void initData() {
        dataList = new ArrayList<>();
        presenterFamilyMemberList = new PresenterFamilyMemberList(this);
    }

    private void initUi() {
        // Sizes the status bar placeholder view to the height UiUtil.getStatusBarHeight2 returns.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("家庭管理");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据请求中，请稍候");


        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerAdapter = new MyFamilyRecyclerAdapter(this);
        recyclerAdapter.setEditMemberListener(editMemberListener);
        onclick = new Onclick();

        // Inflated with the RecyclerView as parent for layout params but not attached, because the
        // adapter adds them itself as rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_rv_myfamily_header, recyclerView, false);
        tvEdit = (TextView) headerView.findViewById(R.id.myfamily_tv_edit);
        tvFamilyName = (TextView) headerView.findViewById(R.id.myfamily_tv_family_name);
        // Reads the shared managingBabyDto, so it must be set before this screen opens.
        tvFamilyName.setText(PluginApplication.managingBabyDto.getFamilyName());
        tvEdit.setOnClickListener(onclick);

        View footerView = LayoutInflater.from(this).inflate(R.layout.item_rv_myfamily_footer, recyclerView, false);
        llInvite = (LinearLayout) footerView.findViewById(R.id.myfamily_ll_invite);
        llInvite.setOnClickListener(onclick);

        // Exactly one header is added; editMemberListener relies on that when it subtracts one
        // from the row position.
        recyclerAdapter.addHeaderView(headerView);
        recyclerAdapter.addFooterView(footerView);

        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addItemDecoration(new DividerLinearItemDecoration(this, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the check avoids registering
        // twice, which EventBus rejects; unregistering happens only in onDestroy, so events still
        // arrive while the screen is stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this); // 订阅事件
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {

        super.onPause();
    }


    private void refreshNetData() {
        // Unlike initList, this retry path checks connectivity first and only shows a toast when
        // offline, leaving the error panel as it is.
        if (!(NetUtil.isNetworkAvailable(this))) {
            ToastUtil.show("网络异常,刷新访问失败");
            return;
        }
        presenterFamilyMemberList.getFamilyMemberList();
    }

    /**
     * 加载家庭成员列表
     */
    public void initList() {
        // Called once from onCreate; the result comes back through getFamilyMemberListSuccess or
        // the error callbacks.
        presenterFamilyMemberList.getFamilyMemberList();
    }


    @OnClick({R.id.global_btn_retry, R.id.global_imgv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.global_btn_retry:
                refreshNetData();
            default:
                break;
        }
    }


    /**
     * Runs on the main thread, so views can be touched directly. Code 501 reloads the list and
     * rereads the family name from managingBabyDto, 502 closes this screen, and other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMainEvent(OperateEvent event) {
        switch (event.eventCode) {
            case 501:
                // 刷新数据
                presenterFamilyMemberList.getFamilyMemberList();

                BabyDto babyDto = PluginApplication.managingBabyDto;
                tvFamilyName.setText(babyDto.getFamilyName());
                break;

            case 502:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * One instance serves both the header edit link and the footer invite link, so it picks the
     * target screen by view id.
     */
    public class Onclick implements View.OnClickListener {
        Intent intent;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.myfamily_ll_invite:
                    intent = new Intent(MyFamilyActivity.this, InviteFamilyActivity.class);
                    startActivity(intent);
                    break;
                case R.id.myfamily_tv_edit:
                    intent = new Intent(MyFamilyActivity.this, NameModifyActivity.class);
                    intent.putExtra("pageType", 100);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Receives the adapter position, which counts the header row. Example: the first member sits
     * at position 1, so position - 1 gives index 0 in dataList, and that member is passed to
     * FamilyMemberActivity as an extra.
     */
    MyFamilyRecyclerAdapter.OperateListener editMemberListener = new MyFamilyRecyclerAdapter.OperateListener() {

        @Override
        public void onClick(View v, int position) {
            Intent intent = new Intent(MyFamilyActivity.this, FamilyMemberActivity.class);
            position = position -1; // 去除头部，得到真实位置
            FamilyMemberVo familyMemberVo = dataList.get(position);
            intent.putExtra("familyMemberVo", familyMemberVo);
            startActivity(intent);
        }

    };


    /*******************
     * view start
     ***************/


    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onNetErr() {
        // The full-screen error panel appears only when nothing has loaded yet; with members
        // already shown, a toast appears instead and the list stays.
        if (CollectUtil.isEmpty(dataList)){
            showNetErr();
        }else {
            ToastUtil.show("网络异常,访问失败");
        }
    }

    @Override
    public void onNetBad() {
        // Same rule as onNetErr, with a timeout message.
        if (CollectUtil.isEmpty(dataList)){
            showNetErr();
        }else {
            ToastUtil.show("访问超时");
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
    public void showListRefresh() {

    }

    @Override
    public void dismissListRefresh() {

    }

    @Override
    public void showLoading() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void dismissLoading() {

        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void toast(String msg) {

    }

    @Override
    public void getFamilyMemberListSuccess(List<FamilyMemberDto> familyMemberDtoList) {
        // Replaces the list rather than appending; the adapter gets the same object and does a
        // full refresh.
        dataList = FamilyMemberBU.toFamilyMemberVoList(familyMemberDtoList);
        recyclerAdapter.setDataList(dataList);
    }

    @Override
    public void getFamilyMemberFail(String errCode, Throwable e) {
        ToastUtil.show(errCode);
    }

    @Override
    public void onUnCacheReqHandle(String code, String errDesc) {
        ToastUtil.show("捕获的异常：" + code);
    }

    /******************
     * view end
     ***************/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart; after this, no events are delivered to this
        // screen.
        EventBus.getDefault().unregister(this);
    }

}
