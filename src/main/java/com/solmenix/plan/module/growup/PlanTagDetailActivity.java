/*
 * Shows one theme tag's detail for a week: the tag name, three numeric summaries and the list of
 * plans under it. onCreate reads date, dateStr and flagTag from the Intent, which PlanTagActivity
 * fills when a tag is tapped. It then asks the presenter for getGrowupWeekTagDetail.
 * getSummaryWeekTagDetailSuccess stores the result, fills the header texts and gives the plan list
 * to the adapter. Whether summaryWeekTagDto is still null decides between the full-screen error
 * panel and a toast when the network fails.
 */
package com.solmenix.plan.module.growup;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.growup.bean.SummaryWeekTagDto;
import com.solmenix.plan.module.growup.presenter.PresenterGrowupTag;
import com.solmenix.plan.module.growup.ui.GrowupWeekTagPlanAdapter;
import com.solmenix.plan.module.growup.view.IViewGrowupTag;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.List;

public class PlanTagDetailActivity extends AppCompatActivity implements IViewGrowupTag {
    @BindView(R.id.statusBarView)              View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)    TextView tvToolbarTitle;

    @BindView(R.id.plan_tag_detail_tv_date)   TextView tvDate;
    @BindView(R.id.plan_tag_detail_tv_tag_name)   TextView tvTagName;
    @BindView(R.id.plan_tag_detail_tv_extime)     TextView tvExTime;
    @BindView(R.id.plan_tag_detail_tv_day_num)   TextView tvDayNum;
    @BindView(R.id.plan_tag_detail_tv_day_finish)  TextView tvDayFinish;
    @BindView(R.id.plan_tag_detail_rv)            RecyclerView rvPlan;
    //dialog
    ProgressDialog progressDialog;
    //网络异常
    @BindView(R.id.global_rl_net_err)         public RelativeLayout rlNetErr;
    @BindView(R.id.global_btn_retry)            public Button btnRetry;

    PresenterGrowupTag presenterGrowupTag;

    /**
     * Week key from the "date" extra, 0 when absent.
     */
    long date;
    String dateStr;
    /**
     * Tag to show, from the "flagTag" extra; null if missing. It is sent along with date on the
     * first load and on retry.
     */
    String flagTag;

    GrowupWeekTagPlanAdapter growupWeekTagPlanAdapter;
    /**
     * Last detail received; null until the first success, and checked by onNetErr and onNetBad.
     */
    SummaryWeekTagDto summaryWeekTagDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_tag_detail);
        ButterKnife.bind(this);
        // initParam and initData must run before initAction, which needs date, flagTag and the
        // presenter; initUi creates progressDialog and the adapter before any presenter callback
        // uses them.
        initParam();
        initData();
        initUi();
        initAction();
    }

    private void initParam() {
        date = getIntent().getLongExtra("date", 0);
        dateStr = getIntent().getStringExtra("dateStr");
        flagTag = getIntent().getStringExtra("flagTag");
    }

    private void initData() {
        presenterGrowupTag = new PresenterGrowupTag(this);
    }

    private void initAction() {
        presenterGrowupTag.getGrowupWeekTagDetail(date, flagTag);
    }

    private void initUi() {
        // Sizes the placeholder view to the status bar height so the content below starts under
        // the status bar.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("周计划主题标签详情");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据加载中，请稍候...");
        tvDate.setText(dateStr);
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvPlan.setLayoutManager(llm);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        //Adapter
        growupWeekTagPlanAdapter = new GrowupWeekTagPlanAdapter(this);
        rvPlan.setAdapter(growupWeekTagPlanAdapter);
        //设置item动画
        rvPlan.setItemAnimator(new DefaultItemAnimator());
    }

    @OnClick({R.id.global_imgv_back, R.id.global_btn_retry})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.global_btn_retry:
                // Retry repeats the request with the same date and tag.
                presenterGrowupTag.getGrowupWeekTagDetail(PlanTagDetailActivity.this.date, flagTag);
                break;
            case R.id.global_imgv_back:
                finish();
                break;
        }
    }
    @Override
    public void onNetErr() {
        // Before any detail arrives the error panel covers the empty screen; once data is shown, a
        // toast reports the failure and the data stays visible.
        if(summaryWeekTagDto==null){
            showNetErr();
        }else{
            ToastUtil.show("网络异常,访问失败");
        }
    }

    @Override
    public void onNetBad() {
        if(summaryWeekTagDto==null){
            showNetErr();
        }else{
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
    public void showLoading() {
        // Guarding on isShowing keeps repeated calls from showing the dialog twice, and in
        // dismissLoading it skips dismissing a dialog that is not showing.
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * This screen requests only the detail, so the list callbacks do nothing here.
     */
    @Override
    public void getSummaryWeekTagSuccess(List<SummaryWeekTagDto> dataList) {

    }

    @Override
    public void getSummaryWeekTagFail(String msg, Throwable e) {

    }

    @Override
    public void getSummaryWeekTagDetailSuccess(SummaryWeekTagDto dto) {
        // Stored first so later network failures know data is on screen.
        this.summaryWeekTagDto = dto;
        growupWeekTagPlanAdapter.setDataList(dto.getGrowUpWeekPlanList());
        tvTagName.setText(dto.getFlagTag());
        // Concatenating with "" turns each value into its text, so setText takes a CharSequence;
        // an int passed directly would select setText(int), which expects a resource id.
        tvExTime.setText(dto.getPlanExTime()+"");
        tvDayNum.setText(dto.getWeekDayNum()+"");
        tvDayFinish.setText(dto.getWeekFinishDay()+"");
    }

    @Override
    public void getSummaryWeekTagDetailFail(String msg, Throwable e) {
        ToastUtil.show(msg);
    }

    @Override
    public void onUnCacheReqHandle(String url, String method) {
        // Only the method string is shown; url is not used.
        ToastUtil.show(method);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public Context getViewContext() {
        return PlanTagDetailActivity.this;
    }

}
