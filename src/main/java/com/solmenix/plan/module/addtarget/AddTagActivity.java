/*
 * Lets the user create a new tag, with recommended tags offered in a two-column grid for quick
 * filling. onCreate binds views, builds both presenters with this activity as their view, sets up
 * refresh and the grid, then requests recommended tags. getRecTagListSuccess pads the result to an
 * even size and stores it in dataList. The grid's tap listener reads dataList to fill the input,
 * and the network-error handlers check it to choose between a full-screen error panel and a toast.
 * The add button sends non-empty input to presenterTagOperate, and addTagSuccess posts an
 * OperateEvent and closes the screen.
 */
package com.solmenix.plan.module.addtarget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.adapter.RvHotTagAdapter;
import com.solmenix.plan.module.addtarget.bean.TagDto;
import com.solmenix.plan.module.addtarget.bean.TagVo;
import com.solmenix.plan.module.addtarget.presenter.PresenterTagList;
import com.solmenix.plan.module.addtarget.presenter.PresenterTagOperate;
import com.solmenix.plan.module.addtarget.view.IViewTagList;
import com.solmenix.plan.module.addtarget.view.IViewTagOperate;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.ui.recyclerview.DividerGridItemDecoration;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.NetUtil;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddTagActivity extends BaseActivity implements IViewTagOperate, IViewTagList {

    //-------------------设置dialog----------------------
    ProgressDialog progressDialog;
    //-------------------recyclerView------------------------------
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    DividerGridItemDecoration dividerGridItemDecoration;
    RvHotTagAdapter rvHotTagAdapter;
    /**
     * Same list object the adapter shows, replaced on each successful load; it stays empty until
     * the first load, which the network-error handlers rely on.
     */
    List<TagDto> dataList = new ArrayList<>();
    RvHotTagAdapter.HotFlagSelListener flagSelListener=new RvHotTagAdapter.HotFlagSelListener() {
        @Override
        public void onClick(View view, int pos) {
            // The position indexes dataList directly, so it must match the adapter's list; tapping
            // the blank padding cell clears the input and puts the cursor at 0.
            edtFlag.setText(dataList.get(pos).getFlagTagName());
            edtFlag.setSelection(dataList.get(pos).getFlagTagName().length());
        }
    };
    //-------------------control对象-------------------
    PresenterTagOperate presenterTagOperate;
    PresenterTagList presenterTagList;
    //-------------------normal ui------------------------------
    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.global_toolbar_tv_title)
    TextView tvToolbarTitle;
    @BindView(R.id.global_rl_no_data)
    RelativeLayout rlNoData;

    @BindView(R.id.global_rl_net_err)
    public RelativeLayout rlNetErr;
    @BindView(R.id.global_btn_retry)
    public Button btnRetry;
    @BindView(R.id.add_flag_edt)
    EditText edtFlag;

    @BindView(R.id.add_flag_srl)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.add_flag_hot_recyclerview)
    RecyclerView rvFlagHot;

    /**
     * 初始化数据
     */
    private void initData() {
        // Each presenter receives this activity, which implements both IViewTagOperate and
        // IViewTagList.
        presenterTagOperate = new PresenterTagOperate(this);
        presenterTagList=new PresenterTagList(this);
    }

    /**
     * 初始化UI
     */
    private void initUi() {
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle.setText("新建技能标签");


        // One dialog instance is shared by every showLoading and dismissLoading call.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在请求中，请稍候");

        //----------------//设置SwipeRefreshLayout---------------
        swipeRefreshLayout.setProgressViewOffset(true,-20, 150);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reloads through initList, skipping the connectivity check that
                // the retry button does.
                initList();
            }
        });

        // Two columns, which is why getRecTagListSuccess pads an odd number of tags.
        gridLayoutManager = new GridLayoutManager(this, 2);
        rvFlagHot.setLayoutManager(gridLayoutManager);
        rvHotTagAdapter = new RvHotTagAdapter(this);
        rvHotTagAdapter.setHotFlagSelListener(flagSelListener);
        rvFlagHot.setAdapter(rvHotTagAdapter);
        dividerGridItemDecoration = new DividerGridItemDecoration(this);
        rvFlagHot.addItemDecoration(dividerGridItemDecoration);
        rvFlagHot.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 刷新网络数据
     */
    private void refreshNetData() {
        // Without a connection only a toast appears; the presenter is not called and the error
        // panel stays as it is.
        if (!NetUtil.isNetworkAvailable(this)) {
            ToastUtil.show("网络异常,刷新访问失败");
            return;
        }
        presenterTagList.getRecTagList();
    }

    /**
     * 加载列表
     */
    private void initList() {
        // Used for the first load and for pull to refresh; it does not check connectivity first.
        presenterTagList.getRecTagList();
    }


    //---------------------------生命周期方法----------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tag);
        // bind must come before initUi, which uses the bound views, and initData must come before
        // initList, which calls presenterTagList.
        ButterKnife.bind(this);
        initData();
        initUi();
        initList();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * View点击事件
     *
     * @param view
     */
    @OnClick({
            R.id.global_imgv_back,
            R.id.add_tag_btn_add,
            R.id.global_btn_retry
    })
    public void onClick(View view) {
        // Only the three ids listed in @OnClick reach this method.
        switch (view.getId()) {
            case R.id.global_imgv_back:
                finish();
                break;
            case R.id.global_btn_retry:
                refreshNetData();
                break;
            case R.id.add_tag_btn_add:
                String flagName=edtFlag.getText().toString();
                // Empty input stops here with a toast, so addFlag never receives an empty name by
                // this path.
                if(StringUtil.isEmpty(flagName)){
                    ToastUtil.show("请输入标签名称");
                    return;
                }
                presenterTagOperate.addFlag(flagName);
                break;
        }
    }

    /**
     * 视图层方法
     */

    @Override
    public void onNetErr() {
        // Before any tags are shown, the full error panel covers the empty screen; once a list is
        // present it stays visible and a toast reports the failure instead.
        if (CollectUtil.isEmpty(dataList)) {
            showNetErr();
        } else {
            ToastUtil.show("网络异常,访问失败");
        }
    }

    @Override
    public void onNetBad() {
        // Same choice as onNetErr, with a timeout message in the toast.
        if (CollectUtil.isEmpty(dataList)) {
            showNetErr();
        } else {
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
        // The isShowing checks let callers show or dismiss repeatedly without stacking dialogs or
        // dismissing one that is already hidden.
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
    public Context getViewContext() {
        return this;
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }


   //------------------------------------视图回调------------------------------------

    @Override
    public void getRecTagListSuccess(List<TagDto> result) {
        // 补一个空项，使两列网格填满
        if(result.size()%2!=0){
            // Example: 5 tags give 5 % 2 = 1, so a blank TagDto with status 0 is appended to the
            // caller's list, making 6 cells in 3 full rows; 4 tags stay as they are.
            TagDto add=new TagDto();
            add.setFlagTagName("");
            add.setFlagTagRecStatus(0);
            result.add(add);
        }
        dataList=result;
        rvHotTagAdapter.setDataList(result);
        // An empty result is not padded because 0 % 2 is 0, so it reaches here empty and shows the
        // no-data panel.
        if (CollectUtil.isEmpty(dataList)) {
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            rlNoData.setVisibility(View.GONE);
        }
    }



    /**
     * The update, list and delete callbacks here exist to satisfy the two interfaces and do
     * nothing on this screen.
     */
    @Override
    public void updateTagStatusSuccess() {

    }

    @Override
    public void getTagListSuccess(List<TagDto> result) {

    }

    @Override
    public void updateTagSuccess(int flagTagRecStatus, TagVo vo, String reward) {

    }

    @Override
    public void addTagSuccess() {
        // Code 401 is posted on the default EventBus for any subscriber before the toast and
        // finish.
        OperateEvent event = new OperateEvent();
        event.setEventCode(401);
        EventBus.getDefault().post(event);
        toast("添加标签成功");
        finish();
    }




    @Override
    public void deleteTagSuccess(int flagTagServerId) {

    }

    @Override
	public void getRecTagListFail(String msg, Throwable t) {
        // Only the message is shown; the Throwable is not used.
        toast(msg);
    }

    @Override
	public void getTagListFail(String msg, Throwable t) {

    }

    @Override
	public void updateTagFail(String msg, Throwable t) {

    }

    @Override
	public void updateTagStatusFail(String msg, Throwable t) {

    }

    @Override
	public void addTagFail(String msg, Throwable t) {
        toast(msg);
    }

    @Override
	public void deleteTagFail(String msg, Throwable t) {

    }

    @Override
    public void onUnCacheReqHandle(String value, String rspTime) {
        // Shows the unhandled value in a toast; rspTime is not used.
        ToastUtil.show("未处理的返回值：" + value);
    }
}
