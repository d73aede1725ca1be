/*
 * Shows the list of growth assessments and opens the result screen for a tapped, already-taken
 * one. onCreate builds the presenter first, then binds views and listeners, then asks the
 * presenter for the list. The presenter answers through the IViewAssessList methods below, and
 * getAssessListSuccess keeps the returned list in dataList so that item taps can look up the
 * assessment by position. Pull-to-refresh, the retry button and an EventBus refresh event all
 * reload the list the same way, and a finish event closes the screen.
 */
package com.solmenix.plan.module.evaluate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.module.evaluate.adapter.AssessRecyclerAdapter;
import com.solmenix.plan.module.evaluate.bean.AssessDto;
import com.solmenix.plan.module.evaluate.bean.QuestionDto;
import com.solmenix.plan.module.evaluate.bean.ResultDto;
import com.solmenix.plan.module.evaluate.presenter.PresenterAssessList;
import com.solmenix.plan.module.evaluate.view.IViewAssessList;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemSpaceDecoration;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * @Description: 评测列表，未测的进入答题，已测的查看结果
 */
public class AssessActivity extends AppCompatActivity implements IViewAssessList {

    View               statusBarViewInXml;
    TextView           tvToolbarTitle;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView       recyclerView;
    View               rlNoData;
    View               rlNetErr;

    ProgressDialog        progressDialog;
    PresenterAssessList   presenterAssessList;
    AssessRecyclerAdapter recyclerAdapter;

    /**
     * Last list delivered by the presenter; it is null until the first success, and both item
     * clicks and onNetErr read it, the latter to decide whether the error panel is needed.
     */
    List<AssessDto> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess);
        // The presenter must exist before initUi, since the listeners wired there call it, and
        // before initAction triggers the first load.
        initData();
        initUi();
        initAction();
    }

    private void initData() {
        presenterAssessList = new PresenterAssessList(this);
    }

    private void initUi() {
        statusBarViewInXml = findViewById(R.id.statusBarView);
        tvToolbarTitle = (TextView) findViewById(R.id.global_toolbar_tv_title);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.assess_srl);
        recyclerView = (RecyclerView) findViewById(R.id.assess_rv);
        rlNoData = findViewById(R.id.global_rl_no_data);
        rlNetErr = findViewById(R.id.global_rl_net_err);

        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("成长测评");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据加载中，请稍候......");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerLinearItemSpaceDecoration(this, LinearLayoutManager.VERTICAL, 5.0F));
        recyclerAdapter = new AssessRecyclerAdapter(this);
        //已测评的，查看结果
        recyclerAdapter.setAssessListener(new AssessRecyclerAdapter.OperateListener() {
            @Override
            public void onClick(View v, int position) {
                // The position indexes dataList, which is the same list handed to the adapter, so
                // row positions match; the presenter reports back through getAssessResultSuccess
                // with the id and title passed here.
                AssessDto assessDto = dataList.get(position);
                presenterAssessList.getAssessAnswer(assessDto.getAssessTestId(), assessDto.getAssessTestTitle());
            }
        });
        recyclerView.setAdapter(recyclerAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenterAssessList.getAssessList();
            }
        });
        findViewById(R.id.global_imgv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.global_btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenterAssessList.getAssessList();
            }
        });
    }

    private void initAction() {
        presenterAssessList.getAssessList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, while unregistering happens only in
        // onDestroy, and EventBus rejects registering the same subscriber twice, so the check
        // skips a repeat registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the presenter from this view once the screen is destroyed, after the event
        // subscription is removed.
        presenterAssessList.detachView();
    }

    /**
     * Delivered on the main thread, so finish and the presenter call run there whatever thread
     * posted the event; event codes other than these two are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecBusEvent(OperateEvent event) {
        switch (event.eventCode) {
            //完善计划，回到主页
            case OperateEvent.Code_ToAssess_Finish:
                finish();
                break;
            //答题提交后，刷新已测状态
            case OperateEvent.Code_ToAssess_Refresh:
                presenterAssessList.getAssessList();
                break;
        }
    }

    /**
     * ********************** IViewAssessList ************************
     */

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showLoading() {
        // The isShowing checks make repeated show or dismiss calls harmless when several requests
        // overlap.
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

    @Override
    public void onNetErr() {
        ToastUtil.show("网络异常,访问失败");
        // A toast always appears, but the full error panel is shown only when nothing has been
        // loaded yet (a null or empty list), so an earlier list stays visible after a failed
        // refresh.
        if (CollectUtil.isEmpty(dataList)) {
            showNetErr();
        }
    }

    @Override
    public void onNetBad() {
        // Timeouts only toast and never bring up the error panel, unlike onNetErr.
        ToastUtil.show("访问超时");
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
    public void getAssessListSuccess(List<AssessDto> assessList) {
        // The list is stored before binding so that item clicks index the same list the adapter
        // shows; a null or empty result shows the no-data panel, and any other result hides it.
        dataList = assessList;
        recyclerAdapter.setData(assessList);
        rlNoData.setVisibility(CollectUtil.isEmpty(assessList) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getAssessListFail(String reason, Throwable throwable) {
        ToastUtil.show(reason);
    }

    @Override
    public void getQuestionListSuccess(List<QuestionDto> list) {

    }

    @Override
    public void getQuestionListFail(String reason, Throwable throwable) {

    }

    @Override
    public void postQuestionSuccess(ResultDto resultDto) {

    }

    @Override
    public void postQuestionFail(String reason, Throwable throwable) {

    }

    @Override
    public void getAssessResultSuccess(ResultDto resultDto, String assessId, String assessTitle) {
        // ResultActivity receives the result object plus the assessment id and title under these
        // exact extra keys, so a reader there must use the same names.
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("resultDto", resultDto);
        intent.putExtra("assessTestId", assessId);
        intent.putExtra("assessTestTitle", assessTitle);
        startActivity(intent);
    }

    @Override
    public void getAssessResultFail(String reason, Throwable throwable) {
        ToastUtil.show(reason);
    }

    @Override
    public void onUnCacheReqHandle(String reqCode, String dataString) {
        // Falls back to a toast naming the request code for responses that no other callback
        // handled; the data string is not shown.
        ToastUtil.show("未捕获到的异常：" + reqCode);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }
}
