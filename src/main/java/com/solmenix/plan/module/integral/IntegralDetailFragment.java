/*
 * Shows one tab of integral records as a paged list for a chosen year and month, and is the view
 * that PresenterIntegral reports to through the IViewIntegral callbacks. The "frgmType" argument
 * picks recordType 0 or 2. That value is sent with each request and is also handed to
 * IntegralAdapter to choose the record icon. All requests go through getNetData: mode 2 (first
 * load, retry, month change) clears the list and asks as a refresh, mode 0 comes from
 * pull-to-refresh, and mode 1 comes from scrolling to the footer. getIntegralListSuccess prepends
 * refresh results or appends loaded pages, then hands the same list to the adapter. Network
 * failures show a full-page retry panel only while the list is empty.
 */
package com.solmenix.plan.module.integral;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.integral.adapter.IntegralAdapter;
import com.solmenix.plan.module.integral.bean.IntegralBU;
import com.solmenix.plan.module.integral.bean.IntegralDto;
import com.solmenix.plan.module.integral.bean.IntegralVo;
import com.solmenix.plan.module.integral.presenter.PresenterIntegral;
import com.solmenix.plan.module.integral.view.IViewIntegral;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemDecoration;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.NetUtil;
import com.solmenix.plan.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IntegralDetailFragment extends Fragment implements IViewIntegral{
    ProgressDialog progressDialog;
    RelativeLayout rlNoData;
    TextView tvNoDataTips;
    public RelativeLayout rlNetErr;
    public Button btnRetry;
    RecyclerView recyclerView;
    IntegralAdapter recyclerAdapter;
    /**
     * True while the full-page network error panel is shown; refreshNetDataIfNetErr reads it so an
     * outside retry only fires after showNetErr.
     */
    boolean isNetErrState = false;
    SwipeRefreshLayout swipeRefreshLayout;

    TextView tvDate;
    LinearLayout llDate;
    public static final String FRGM_TYPE_GET = "1";//获取
    public static final String FRGM_TYPE_CONSUME = "2";//消费
    String frgmType;//fragment 类型
    /**
     * Records currently shown; its first and last entries supply the date bounds of the next
     * request, and the adapter is given this same list object.
     */
    List<IntegralVo> dataList = new ArrayList<>();
    /**
     * 0 for FRGM_TYPE_GET and 2 for FRGM_TYPE_CONSUME; any other argument leaves 0.
     */
    int recordType = 0;
    /**
     * Selected period with a 1-based month (January is 1), while Calendar and DatePickerDialog use
     * 0-based months, hence the +1 and -1 conversions; day only seeds the picker.
     */
    int year = 0;
    int month = 0;
    int day = 0;


    //presenter
    PresenterIntegral presenterIntegral;
    Handler handler;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the presenter and the current year and month exist before
        // the first request made there.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral,container,false);
        // The arguments must carry a non-null "frgmType" string, or this throws.
        frgmType = getArguments().getString("frgmType");
        if (frgmType.equals(FRGM_TYPE_GET)) {
            recordType = 0;
        }else if (frgmType.equals(FRGM_TYPE_CONSUME)){
            recordType = 2;
        }
        // initUi must run before getNetData, because getNetData calls into recyclerAdapter, which
        // initUi creates.
        initUi(view);
        //请求网络数据
        getNetData(2);
        return view;
    }

    private void initData() {
        handler = new Handler();
        presenterIntegral = new PresenterIntegral(this);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so March comes back as 2 and is stored as 3.
        month = calendar.get(Calendar.MONTH)+1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

    }

    private void initUi(View view) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("数据请求中，请稍候");

        rlNetErr = (RelativeLayout) view.findViewById(R.id.global_rl_net_err);
        btnRetry = (Button) view.findViewById(R.id.global_btn_retry);

        llDate = (LinearLayout) view.findViewById(R.id.integral_ll_date);
        tvDate = (TextView) view.findViewById(R.id.integral_tv_date);

        recyclerView = (RecyclerView) view.findViewById(R.id.integral_recyclerview);
        rlNoData = (RelativeLayout) view.findViewById(R.id.global_rl_no_data);
        tvNoDataTips = (TextView) view.findViewById(R.id.global_tv_no_data_tips);


        // Builds the initial yyyy-MM label from a fresh Calendar; these locals shadow the fields
        // and keep the 0-based month, so month < 9 covers January to September, e.g. index 2 gives
        // "-03" and index 9 gives "-10".
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        String s = "";
        if (month < 9) {
            s = year+"-"+0+(month+1);
        } else {
            s = year+"-"+(month+1);
        }
        tvDate.setText(s);

        // Needs btnRetry and llDate, which are looked up above.
        initAction();

        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // 设置竖向或横向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerAdapter = new IntegralAdapter(getContext());
        // Must be set before any row binds, since the adapter picks the icon field from this
        // value.
        recyclerAdapter.setType(recordType);
        recyclerView.setAdapter(recyclerAdapter);
        // 设置item的分割线
        recyclerView.addItemDecoration(new DividerLinearItemDecoration(getContext(), 1));
        // 设置Item增加、移除动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts load-more when scrolling settles with the last row fully visible after an upward
        // swipe; that last row is always the adapter's footer.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 是否向上滑动
             */
            private boolean isSlidingUpward = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当滚动停止时，且是最后一个时
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // isSlidingUpward keeps a settle that follows a downward drag from starting a
                    // load.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1 && isSlidingUpward) {
                        // Once the end state is reached, no more pages are requested until a
                        // mode-2 request resets the footer to LOADING_COMPLETE.
                        if (recyclerAdapter.isLoadStateEnd()) {//已经没有更多数据
                            return;
                        }
                    recyclerAdapter.setLoadState(IntegralAdapter.LOADING);
                    getNetData(1);
                    }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content moved toward its end, i.e. the finger slid upward;
                // only the latest onScrolled call sets the flag.
                isSlidingUpward = dy > 0;
            }
        });


        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.integral_srl);
        swipeRefreshLayout.setProgressViewOffset(true,-20,150);
        // 设置颜色属性的时候一定要注意是引用了资源文件还是直接设置16进制的颜色，因为都是int值容易搞混
        swipeRefreshLayout.setColorSchemeResources(//以下为旋转动画的颜色
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // 设置下拉进度的背景颜色
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the current records and sends their first and last dates
                // as bounds, so new results are prepended.
                getNetData(0);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 请求网络数据，type 为 2 时清空列表后按刷新(0)请求
     */
    private void getNetData(int type) {
        // While PluginApplication.managingBabyDto is null the call simply returns: nothing is
        // requested and no callback follows.
        if (PluginApplication.managingBabyDto != null) {
            long firstDate = 0;
            long lastDate = 0;
            // Mode 2 swaps in a fresh empty list, so the refresh result becomes the whole list,
            // and resets the footer so load-more works again; the adapter keeps showing the old
            // list until setData runs.
            if (type==2) {
                dataList = new ArrayList<>();
                recyclerAdapter.setLoadState(recyclerAdapter.LOADING_COMPLETE);
                type = 0;
            }else if(!CollectUtil.isEmpty(dataList)) {
                firstDate = dataList.get(0).getIntegralRecordAddDate();
                lastDate = dataList.get(dataList.size()-1).getIntegralRecordAddDate();
            }
            // getIntegralListSuccess treats a returned type of 0 as refresh and any other value as
            // load-more.
            presenterIntegral.getIntegral(year,month,recordType,firstDate,lastDate,type);
        }
    }

    /**
     * Lets outside code retry only while the error panel is up; otherwise it does nothing.
     */
    public void refreshNetDataIfNetErr() {
        if (isNetErrState) {
            refreshNetData();
        }
    }

    /**
     *  如果网路异常,重试访问服务器
     */
    private void refreshNetData(){
        //如果网络不可用
        if(!NetUtil.isNetworkAvailable(getContext())){
            // Without a network no request is made, and the error panel stays as it was.
            ToastUtil.show("网络异常,刷新访问失败");
            return;
        }
        //请求网络数据
        getNetData(2);
    }

    @Override
    public Context getViewContext(){
        return getContext();
    }

    @Override
    public void onNetErr() {
        // With records already shown, the list is kept and only a toast appears; the full-page
        // panel is used only for an empty list.
        if (CollectUtil.isEmpty(dataList)) {
            showNetErr();
        } else {
            ToastUtil.show("网络异常,访问失败");
        }
    }

    @Override
    public void onNetBad() {
        // Same rule as onNetErr, with a timeout message.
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
    public void showLoading() {
        // The isShowing checks stop a repeated call from showing or dismissing the dialog a second
        // time.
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
    public void getIntegralListSuccess(List<IntegralDto> integralDtoList, int type) {
        List<IntegralVo> integralVoList = IntegralBU.toIntegralVoList(integralDtoList);
        // Refresh results go to the front, e.g. with 10 records shown, 3 new ones take positions 0
        // to 2 and the old first record moves to 3; an empty refresh leaves the list and footer as
        // they are.
        if (type == 0) {//刷新
            if (!CollectUtil.isEmpty(integralVoList)) {
                dataList.addAll(0, integralVoList);
            }
        } else {//加载更多
            // An empty page marks the end so the scroll listener stops asking; a non-empty page is
            // appended and takes the footer out of LOADING.
            if (CollectUtil.isEmpty(integralVoList)) {
                recyclerAdapter.setLoadState(recyclerAdapter.LOADING_END);
            } else {
                dataList.addAll(integralVoList);
                recyclerAdapter.setLoadState(recyclerAdapter.LOADING_COMPLETE);
            }
        }
        // The adapter gets the same list object, and its setData rebinds every row.
        recyclerAdapter.setData(dataList);
        if (CollectUtil.isEmpty(dataList)) {
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            rlNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void getIntegralListFail(String errorMsg, Throwable t) {
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onUnCacheReqHandle(String success, String msg) {
        ToastUtil.show("未处理的返回类型："+success);
    }

    @Override
    public void toast(String text) {
        ToastUtil.show(text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initAction(){
        // One listener serves both views and branches on the view id.
        onClick = new OnClick();
        btnRetry.setOnClickListener(onClick);
        llDate.setOnClickListener(onClick);
    }

    public OnClick onClick;
    class OnClick implements View.OnClickListener{
        DatePickerDialog datePickerDialog;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.global_btn_retry://重试
                    refreshNetData();
                    break;
                case R.id.integral_ll_date://日期
                    // The picker opens on the stored year, the month converted back to 0-based,
                    // and the stored day.
                    datePickerDialog = new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int myear, int monthOfYear, int dayOfMonth) {
                            // Stores the pick as a 1-based month, e.g. monthOfYear 9 becomes month
                            // 10 and the label ends "-10", while monthOfYear up to 8 gets a
                            // leading zero.
                            year = myear;
                            month = monthOfYear+1;
                            String monthAdjust = "";
                            if (monthOfYear <= 8) {
                                monthAdjust = year+"-0"+month;
                            } else {
                                monthAdjust = year+"-"+month;
                            }
                            tvDate.setText(monthAdjust);
                            // A new month clears the list and reloads it from scratch.
                            getNetData(2);
                        }
                    }, year, month-1, day);

                    // 隐藏日期选择器中的"日"列，只选年月
                    View mSpinners = ((ViewGroup)((ViewGroup)datePickerDialog.getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2);
                    // Child 2 inside the picker's first two nested ViewGroups is taken as the day
                    // column, so this depends on the platform DatePicker's internal layout;
                    // another layout would hide a different child or fail the casts.
                    mSpinners.setVisibility(View.GONE);
                    datePickerDialog.show();
                    break;
            }
        }
    }

}
