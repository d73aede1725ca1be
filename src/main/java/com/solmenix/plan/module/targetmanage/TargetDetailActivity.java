/*
 * Shows one plan's progress: the title and date span passed in the launching Intent, a summary of
 * day counts, and a month calendar that marks each plan day as finished, unfinished or pending.
 * onCreate reads the extras and picks the starting month, binds views, then asks
 * PresenterTargetSchedule for that month; the presenter replies through getTargetScheduleSuccess,
 * which turns the DTO into a TargetScheduleVo, fills the texts and redraws the grid. The year and
 * month fields hold the displayed month and are shared by loading, month paging and drawing.
 * Success callbacks for a year and month other than the displayed ones are dropped.
 */
package com.solmenix.plan.module.targetmanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.module.targetmanage.bean.TargetScheduleBU;
import com.solmenix.plan.module.targetmanage.bean.TargetScheduleDto;
import com.solmenix.plan.module.targetmanage.bean.TargetScheduleVo;
import com.solmenix.plan.module.targetmanage.config.TargetConfig;
import com.solmenix.plan.module.targetmanage.presenter.PresenterTargetSchedule;
import com.solmenix.plan.module.targetmanage.view.IViewTargetSchedule;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 计划进度：起止日期、天数统计，以及按月的日历（每个计划日标出 完 / 未 / 待进行）
 */
public class TargetDetailActivity extends BaseActivity implements IViewTargetSchedule {

    /**
     * Monday-first weekday headers; the array length of 7 is also the width of every calendar row.
     */
    private static final String[] WEEKS = {"一", "二", "三", "四", "五", "六", "日"};

    View statusBarViewInXml;
    TextView tvToolbarTitle;
    TextView tvDate;
    TextView tvSummary;
    TextView tvMonth;
    LinearLayout llCalendar;
    RelativeLayout rlNetErr;

    ProgressDialog progressDialog;
    PresenterTargetSchedule presenterTargetSchedule;

    String flagId;
    String flagName;
    String addDateStr;
    String endDateStr;
    // 当前展示的年、月（月从1开始）
    int year;
    int month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_detail);
        initParam();
        initUi();
        loadSchedule();
    }

    private void initParam() {
        flagId = getIntent().getStringExtra("flagId");
        flagName = getIntent().getStringExtra("flagName");
        addDateStr = getIntent().getStringExtra("addDateStr");
        endDateStr = getIntent().getStringExtra("endDateStr");
        // 默认展示本月；计划还没开始时展示开始的月份，已经结束时展示结束的月份
        Calendar cal = Calendar.getInstance();
        Date addDate = parseDate(addDateStr);
        Date endDate = parseDate(endDateStr);
        // Example: if today is before the start date, show the start month; otherwise, if today is
        // past the end date, show the end month. A date that failed to parse is null and skips its
        // check.
        if (addDate != null && cal.getTime().before(addDate)) {
            cal.setTime(addDate);
        } else if (endDate != null && cal.getTimeInMillis() > endDate.getTime() + 24 * 60 * 60 * 1000L) {
            cal.setTime(endDate);
        }
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to match the one-based month field.
        month = cal.get(Calendar.MONTH) + 1;
    }

    /**
     * A new formatter on every call; a malformed or missing string is logged and yields null
     * rather than throwing.
     */
    private static Date parseDate(String dateStr) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
        } catch (Exception e) {
            GLog.log(e);
            return null;
        }
    }

    private void initUi() {
        statusBarViewInXml = findViewById(R.id.statusBarView);
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle = (TextView) findViewById(R.id.global_toolbar_tv_title);
        tvToolbarTitle.setText(flagName);
        tvDate = (TextView) findViewById(R.id.target_detail_tv_date);
        // Shows the raw Intent strings first; getTargetScheduleSuccess later replaces them with
        // the server's values.
        tvDate.setText(addDateStr + "~" + endDateStr);
        tvSummary = (TextView) findViewById(R.id.target_detail_tv_summary);
        tvMonth = (TextView) findViewById(R.id.target_detail_tv_month);
        llCalendar = (LinearLayout) findViewById(R.id.target_detail_ll_calendar);
        rlNetErr = (RelativeLayout) findViewById(R.id.global_rl_net_err);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据请求中，请稍候...");
        presenterTargetSchedule = new PresenterTargetSchedule(this);

        OnClick onClick = new OnClick();
        findViewById(R.id.global_imgv_back).setOnClickListener(onClick);
        findViewById(R.id.target_detail_tv_pre_month).setOnClickListener(onClick);
        findViewById(R.id.target_detail_tv_next_month).setOnClickListener(onClick);
        findViewById(R.id.global_btn_retry).setOnClickListener(onClick);
    }

    private void loadSchedule() {
        // The label is set before the request so it already names the month being fetched.
        tvMonth.setText(year + "年" + month + "月");
        presenterTargetSchedule.getTargetSchedule(flagId, year, month);
    }

    /** 切换月份，offset 为 -1 上个月、1 下个月 */
    private void changeMonth(int offset) {
        Calendar cal = Calendar.getInstance();
        // clear() resets the time fields, and starting from day 1 avoids day overflow when adding
        // months; for example, December plus 1 becomes January of the next year.
        cal.clear();
        cal.set(year, month - 1, 1);
        cal.add(Calendar.MONTH, offset);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;
        // Empties the old grid at once so the previous month is not shown while the new one loads.
        llCalendar.removeAllViews();
        loadSchedule();
    }

    /**
     * 画出本月日历：计划日标出状态
     */
    private void drawCalendar(TargetScheduleVo vo) {
        llCalendar.removeAllViews();
        LinearLayout header = newRow();
        for (String week : WEEKS) {
            header.addView(newCell(week, 0));
        }
        llCalendar.addView(header);

        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        // Converts Calendar's Sunday=1 to Saturday=7 into a Monday-first offset: Monday (2) gives
        // 0, Wednesday (4) gives 2, Sunday (1) gives 6 leading blanks.
        int blank = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Actual length of this month, so February and 30-day months draw the right number of
        // cells.
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = newRow();
        for (int i = 0; i < blank; i++) {
            row.addView(newCell("", 0));
        }
        for (int day = 1; day <= days; day++) {
            // The date list and status list are read in parallel; a day missing from the dates, or
            // whose index is past the end of the status list, is drawn as a plain cell.
            int index = vo.getFlagDateList().indexOf(day);
            TextView cell;
            if (index < 0 || index >= vo.getFlagStatusList().size()) {
                cell = newCell(String.valueOf(day), 0);
            } else {
                int status = vo.getFlagStatusList().get(index);
                if (status == TargetScheduleDto.SCHEDULE_FINISH) {
                    cell = newCell(day + "\n" + TargetConfig.SCHEME_TEXT_FINISH, TargetConfig.SCHEME_COLOR_FINISH);
                } else if (status == TargetScheduleDto.SCHEDULE_UNFINISH) {
                    cell = newCell(day + "\n" + TargetConfig.SCHEME_TEXT_UNFINISH, TargetConfig.SCHEME_COLOR_UNFINISH);
                } else {
                    // Any status other than finished or unfinished gets the pending color and no
                    // label.
                    cell = newCell(String.valueOf(day), TargetConfig.SCHEME_COLOR_HAS_TARGET);
                }
            }
            row.addView(cell);
            // A full row of seven is added to the grid and a fresh row started.
            if (row.getChildCount() == WEEKS.length) {
                llCalendar.addView(row);
                row = newRow();
            }
        }
        // The last partial row is padded with empty cells so its weight-1 cells have the same
        // width as those in full rows.
        if (row.getChildCount() > 0) {
            while (row.getChildCount() < WEEKS.length) {
                row.addView(newCell("", 0));
            }
            llCalendar.addView(row);
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    /** 日历的一格，color 为 0 时用默认颜色 */
    private TextView newCell(String text, int color) {
        TextView cell = new TextView(this);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        if (color != 0) {
            cell.setTextColor(color);
        }
        // Width 0 with weight 1 splits each row evenly among its cells.
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    @Override
    public void getTargetScheduleSuccess(TargetScheduleDto targetScheduleDto, int year, int month) {
        // The presenter echoes the requested year and month; if the user paged on before the reply
        // arrived, the late data is ignored so it cannot draw over the newer month.
        if (year != this.year || month != this.month) {
            // 已切换到别的月份
            return;
        }
        TargetScheduleVo vo = TargetScheduleBU.toScheduleVo(targetScheduleDto);
        tvDate.setText(vo.getFlagAddDateStr() + "~" + vo.getFlagEndDateStr());
        tvSummary.setText("共" + vo.getFlagDayNum() + "天，已进行" + vo.getFlagAlreadyDayNum() + "天，完成"
                + vo.getFlagFinishDayNum() + "天，未完成" + vo.getFlagUnFinishDayNum() + "天，待进行"
                + vo.getFlagCarryOnDayNum() + "天");
        drawCalendar(vo);
    }

    @Override
    public void getTargetScheduleFail(String s, Throwable t) {
        ToastUtil.show(s);
    }

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.global_imgv_back:
                    finish();
                    break;
                case R.id.target_detail_tv_pre_month:
                    changeMonth(-1);
                    break;
                case R.id.target_detail_tv_next_month:
                    changeMonth(1);
                    break;
                case R.id.global_btn_retry:
                    // Retry reloads whatever month is currently displayed.
                    loadSchedule();
                    break;
            }
        }
    }

    @Override
    public Context getViewContext() {
        return this;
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
    public void toast(String s) {
        ToastUtil.show(s);
    }

    @Override
    public void showListRefresh() {
    }

    @Override
    public void dismissListRefresh() {
        // 本页没有下拉刷新，请求结束时收起加载框
        dismissLoading();
    }

    @Override
    public void onNetErr() {
        // Only shows the error layer; hiding it is left to hideNetErr.
        showNetErr();
    }

    @Override
    public void onNetBad() {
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
    public void onUnCacheReqHandle(String url, String data) {
        ToastUtil.show("未处理的返回值：" + url);
    }
}
