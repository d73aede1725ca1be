/*
 * Shows the weekly-plan theme tags for one week and opens a detail screen when a tag is tapped.
 * onCreate reads the week from the launching Intent and creates a PresenterGrowupTag with this
 * activity as its view. It then builds the list UI and asks the presenter for the tags. The
 * presenter answers through the IViewGrowupTag callbacks, and getSummaryWeekTagSuccess stores the
 * list in dataList and hands it to the adapter. Whether dataList is empty decides how a network
 * failure is shown: before any data arrives it is the full-screen error panel with a retry button,
 * and after that it is only a toast.
 */
package com.solmenix.plan.module.growup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.solmenix.plan.module.growup.ui.GrowupWeekTagAdapter;
import com.solmenix.plan.module.growup.view.IViewGrowupTag;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemDecoration;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.List;

public class PlanTagActivity extends AppCompatActivity implements IViewGrowupTag {
    @BindView(R.id.statusBarView)              View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)    TextView tvToolbarTitle;
    @BindView(R.id.plan_tag_tv_date)           TextView tvDate;

    @BindView(R.id.plan_tag_rv)                RecyclerView rvTag;
    //dialog
    ProgressDialog progressDialog;
    //网络异常
    @BindView(R.id.global_rl_net_err)         public RelativeLayout rlNetErr;
    @BindView(R.id.global_btn_retry)            public Button btnRetry;

    PresenterGrowupTag presenterGrowupTag;

    /**
     * Week key from the "date" extra, 0 when absent; it is sent to the presenter on the first load
     * and on retry, and forwarded to the detail screen.
     */
    long date;
    /**
     * Display text for the week, shown in tvDate and forwarded unchanged; null when the extra is
     * missing.
     */
    String dateStr;

    GrowupWeekTagAdapter growupWeekTagAdapter;
    /**
     * Last list delivered by the presenter; null until the first success, and checked by onNetErr
     * and onNetBad.
     */
    List<SummaryWeekTagDto> dataList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_tag);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // every @BindView field stays null until it runs, and initUi uses them.
        ButterKnife.bind(this);
        // The order matters: initParam sets date and initData creates the presenter before
        // initAction uses them, and initUi creates progressDialog and the adapter before any
        // presenter callback can touch them.
        initParam();
        initData();
        initUi();
        initAction();
    }

    private void initParam() {
        date = getIntent().getLongExtra("date", 0);
        dateStr = getIntent().getStringExtra("dateStr");
    }

    private void initData() {
        presenterGrowupTag = new PresenterGrowupTag(this);
    }

    private void initAction() {
        presenterGrowupTag.getGrowupWeekTag(date);
    }

    private void initUi() {
        // Sizes the placeholder view to the status bar height so the content below starts under
        // the status bar.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("周计划主题标签");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据加载中，请稍候...");
        tvDate.setText(dateStr);
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvTag.setLayoutManager(llm);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        //Adapter
        growupWeekTagAdapter = new GrowupWeekTagAdapter(this);
        // The tag list is shown without a "view more" footer row.
        growupWeekTagAdapter.setHasViewMoreFootView(false);
        growupWeekTagAdapter.setViewItemListener(viewItemListener);
        rvTag.setAdapter(growupWeekTagAdapter);
        //分割线
        rvTag.addItemDecoration(new DividerLinearItemDecoration(this, R.drawable.bitmap_growup_line_recyclerview, 1));
        //设置item动画
        rvTag.setItemAnimator(new DefaultItemAnimator());
    }
    /**
     * Opens the detail screen for the tapped tag, passing the same "date" and "dateStr" keys plus
     * "flagTag"; PlanTagDetailActivity reads exactly these three extras.
     */
    GrowupWeekTagAdapter.ViewItemListener  viewItemListener = new GrowupWeekTagAdapter.ViewItemListener() {
        @Override
        public void onClick(View view, String flagTag) {
            Intent intent = new Intent(PlanTagActivity.this,PlanTagDetailActivity.class);
            intent.putExtra("date",PlanTagActivity.this.date);
            intent.putExtra("dateStr",PlanTagActivity.this.dateStr);
            intent.putExtra("flagTag",flagTag);
            startActivity(intent);
        }
    };
    @OnClick({R.id.global_imgv_back, R.id.global_btn_retry})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.global_btn_retry:
                // Retry repeats the initial request with the stored date.
                presenterGrowupTag.getGrowupWeekTag(PlanTagActivity.this.date);
                break;
            case R.id.global_imgv_back:
                finish();
                break;
        }
    }
    @Override
    public void onNetErr() {
        // With no data on screen, the error panel replaces the empty list; once a list is shown, a
        // toast reports the failure and the list stays visible.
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
    }

    @Override
    public void hideNetErr() {
        rlNetErr.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Guarding on isShowing keeps repeated showLoading calls from showing the dialog twice,
        // and in dismissLoading it skips dismissing a dialog that is not showing.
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

    @Override
    public void getSummaryWeekTagSuccess(List<SummaryWeekTagDto> dataList) {
        // Kept so a later network failure sees that data is on screen and only toasts.
        this.dataList = dataList;
        growupWeekTagAdapter.setDataList(dataList);
    }

    @Override
    public void getSummaryWeekTagFail(String msg, Throwable e) {
        ToastUtil.show(msg);
    }

    /**
     * This screen requests only the tag list, so the detail callbacks do nothing here.
     */
    @Override
    public void getSummaryWeekTagDetailSuccess(SummaryWeekTagDto dto) {

    }

    @Override
    public void getSummaryWeekTagDetailFail(String msg, Throwable e) {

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

    /**
     * Gives the presenter this activity as its Context.
     */
    @Override
    public Context getViewContext() {
        return PlanTagActivity.this;
    }

}
