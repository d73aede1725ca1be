/*
 * Plan management screen: a seven-column month calendar above a PlanDateFragment that lists the
 * plans of one chosen date. The displayed month (year, month) and the selected date (selYear,
 * selMonth, selDay) are tracked separately. Both start at today in initData, which runs before
 * initUi because showMonth reads them. Paging a month redraws the grid and asks
 * PresenterPlanManage for that month's schedule, and the reply is applied only if that month is
 * still on screen. A day click moves the selection and makes the fragment load that date; the
 * presenter is detached in onDestroy.
 */
package com.solmenix.plan.module.plan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.config.ResConfig;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.plan.adapter.PlanCalendarAdapter;
import com.solmenix.plan.module.plan.presenter.PresenterPlanManage;
import com.solmenix.plan.module.plan.view.IViewPlanManage;
import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 计划管理：月历上标出有计划的日子，选中一天列出当天的计划，拖动计划可修改时段
 */
public class PlanManageActivity extends BaseActivity implements IViewPlanManage, PlanCalendarAdapter.OnDayClickListener {

    View statusBarViewInXml;/*头部状态栏*/
    TextView tvToolbarTitle;/*标题*/
    TextView tvMonth;/*当前月份*/
    RecyclerView rvCalendar;/*月历*/

    ProgressDialog progressDialog;

    PresenterPlanManage presenterPlanManage;
    PlanCalendarAdapter calendarAdapter;
    PlanDateFragment planDateFragment;

    int year;
    int month;//1-12
    /**
     * Selected date, kept apart from the displayed month so the highlight appears only while the
     * selected month is on screen.
     */
    int selYear;
    int selMonth;
    int selDay;

    OnClick onClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_manage);
        initData();
        initUi();
        // First schedule request, for the current month; it relies on presenterPlanManage having
        // been created in initData.
        presenterPlanManage.getPlanSchedule(year, month);
    }

    private void initData() {
        presenterPlanManage = new PresenterPlanManage(this);
        Calendar calendar = Calendar.getInstance();
        year = selYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to keep the 1-12 convention used by the
        // adapter and the presenter; March comes back as 2 and is stored as 3.
        month = selMonth = calendar.get(Calendar.MONTH) + 1;
        selDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void initUi() {
        statusBarViewInXml = findViewById(R.id.statusBarView);
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle = (TextView) findViewById(R.id.global_toolbar_tv_title);
        tvToolbarTitle.setText("计划管理");
        tvMonth = (TextView) findViewById(R.id.plan_manage_tv_month);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据请求中，请稍候");

        onClick = new OnClick();
        findViewById(R.id.global_imgv_back).setOnClickListener(onClick);
        findViewById(R.id.plan_manage_tv_pre_month).setOnClickListener(onClick);
        findViewById(R.id.plan_manage_tv_next_month).setOnClickListener(onClick);

        rvCalendar = (RecyclerView) findViewById(R.id.plan_manage_rv_calendar);
        // Seven columns, one per weekday; the adapter adds leading blank cells so that day 1 falls
        // under its weekday.
        rvCalendar.setLayoutManager(new GridLayoutManager(this, 7));
        calendarAdapter = new PlanCalendarAdapter(this, this);
        rvCalendar.setAdapter(calendarAdapter);
        // Must come after setAdapter, because showMonth calls setMonth on calendarAdapter.
        showMonth();

        //所选日子的计划列表，默认今天
        try {
            planDateFragment = new PlanDateFragment();
            Bundle bundle = new Bundle();
            // FRGM_TYPE_DATE makes the fragment use an explicit date string, which is set to
            // today's value from DateUtil before the fragment is added.
            bundle.putString("dateType", PlanDateFragment.FRGM_TYPE_DATE);
            planDateFragment.setArguments(bundle);
            planDateFragment.setDateStr(String.valueOf(DateUtil.getToday()));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.plan_manage_fl_content, planDateFragment);
            transaction.commit();
        } catch (Exception e) {
            GLog.log(e);
        }
    }

    private void showMonth() {
        tvMonth.setText(year + "年" + month + "月");
        // Passes selDay only when the displayed month is the selected one, and 0 otherwise, which
        // the adapter treats as no selection; with day 10 of month 5 selected and month 6 shown, 0
        // is passed.
        calendarAdapter.setMonth(year, month, year == selYear && month == selMonth ? selDay : 0);
    }

    //切换月份
    private void changeMonth(int add) {
        // add is -1 or +1, and one step past either end wraps the year: month 1 minus 1 becomes
        // month 12 of the previous year, and month 12 plus 1 becomes month 1 of the next.
        month += add;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        showMonth();
        // The redraw in showMonth has already cleared the old marks; this request fills in the new
        // month's marks when the reply arrives.
        presenterPlanManage.getPlanSchedule(year, month);
    }

    @Override
    public void onDayClick(int day, long date) {
        // The clicked cell belongs to the displayed month, so the selection moves to that year and
        // month.
        selYear = year;
        selMonth = month;
        selDay = day;
        calendarAdapter.setSelDay(day);
        // date is the midnight timestamp in milliseconds from the adapter, passed to the fragment
        // as decimal text.
        planDateFragment.getNetData(String.valueOf(date));
    }

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.global_imgv_back:
                    finish();
                    break;
                case R.id.plan_manage_tv_pre_month:
                    changeMonth(-1);
                    break;
                case R.id.plan_manage_tv_next_month:
                    changeMonth(1);
                    break;
            }
        }
    }

    /**
     * The presenter passes back the year and month it was asked for; if the user pages from month
     * 5 to month 6 before month 5's reply arrives, the check below drops the month 5 list.
     */
    @Override
    public void getPlanScheduleSuccess(List<Integer> scheduleList, int year, int month) {
        // 只显示当前月份的排期
        if (year == this.year && month == this.month) {
            calendarAdapter.setScheduleList(scheduleList);
        }
    }

    @Override
    public void getPlanScheduleFail(String msg, Throwable throwable) {
        ToastUtil.show(msg);
    }

    /**
     * Left empty because this screen shows network errors only as toasts and has no error view to
     * hide.
     */
    @Override
    public void hideNetErr() {
    }

    @Override
    public void showNetErr() {
        ToastUtil.show(ResConfig.NET_ERR);
    }

    @Override
    public void onNetErr() {
        ToastUtil.show(ResConfig.NET_ERR);
    }

    @Override
    public void onNetBad() {
        ToastUtil.show(ResConfig.NET_BAD);
    }

    /**
     * The isShowing check turns a repeated show call into a no-op, and dismissLoading does the
     * same for a repeated dismiss.
     */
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

    /**
     * Left empty because this screen has no list refresh indicator; loading is signalled only by
     * the progress dialog.
     */
    @Override
    public void showListRefresh() {
    }

    @Override
    public void dismissListRefresh() {
    }

    @Override
    public void onUnCacheReqHandle(String code, String msg) {
        // Shows the unhandled response code as a toast.
        ToastUtil.show("未处理的返回类型：" + code);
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
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the presenter when the activity is destroyed.
        presenterPlanManage.detachView();
    }
}
