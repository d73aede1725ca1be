/*
 * Lets the user pick a start date, an end date and a set of weekday/period slots on a 3×7 grid,
 * then returns them to the caller as an activity result. Selections live in selDateList as
 * "week,period" strings, both zero-based with Monday as 0, and that list is what the grid is drawn
 * from. Every change, whether a cell tap or a new date, edits the list or the dates and then calls
 * refreshTable. refreshTable drops slots whose weekday has left the range, rebuilds cellList from
 * scratch and pushes it to the adapter. confirm sorts the slots and sends them back with the dates
 * and the count of planned days.
 */
package com.solmenix.plan.module.addtarget;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.solmenix.plan.R;
import com.solmenix.plan.module.addtarget.adapter.SelTargetDateAdapter;
import com.solmenix.plan.module.addtarget.bean.Cell;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择计划时间：起止日期，以及每周哪几天的哪些时段（上午、下午、晚上）
 * 选中的时段以 "周,时段"（均从0开始，周一为0）返回给添加计划页
 */
public class SelTargetDateActivity extends BaseActivity {

    /**
     * Passed to setResult on confirm; leaving by the back button finishes without setting a
     * result.
     */
    public static final int RESULT_CODE = 100;

    private static final List<String> WEEKS = Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日");
    private static final List<String> PERIODS = Arrays.asList("上午", "下午", "晚上");

    View statusBarViewInXml;
    TextView tvToolbarTitle;
    TextView tvStart;
    TextView tvEnd;
    TextView tvDayNum;
    ExcelPanel excelPanel;
    SelTargetDateAdapter adapter;

    /**
     * Epoch milliseconds; 0 means the intent did not supply a value, and initParam replaces it.
     */
    long startTime = 0;
    long endTime = 0;
    // 选中的时段，"周,时段"
    ArrayList<String> selDateList = new ArrayList<>();
    // 表格数据：行为时段，列为周几
    List<List<Cell>> cellList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_target_date);
        initParam();
        initUi();
        refreshTable();
    }

    private void initParam() {
        // Copied into a new ArrayList, so later edits here work on this activity's own list.
        ArrayList<String> selDate = getIntent().getStringArrayListExtra("selDate");
        if (selDate != null) {
            selDateList = new ArrayList<>(selDate);
        }
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        // 未设置时默认从今天开始的一周
        if (startTime == 0) {
            startTime = DateUtil.getToday();
        }
        if (endTime == 0) {
            // Six days after the start gives a seven-day inclusive range, so a start on a Monday
            // ends on the following Sunday and every weekday column is enabled.
            endTime = startTime + 6 * 24 * 60 * 60 * 1000L;
        }
    }

    private void initUi() {
        statusBarViewInXml = findViewById(R.id.statusBarView);
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle = (TextView) findViewById(R.id.global_toolbar_tv_title);
        tvToolbarTitle.setText("选择时间");
        tvStart = (TextView) findViewById(R.id.sel_target_date_tv_start);
        tvEnd = (TextView) findViewById(R.id.sel_target_date_tv_end);
        tvDayNum = (TextView) findViewById(R.id.sel_target_date_tv_day_num);
        excelPanel = (ExcelPanel) findViewById(R.id.sel_target_date_excel);

        // cellClickListener is a field with an initializer, so it already exists here; the adapter
        // gets its data only in refreshTable, which onCreate calls after initUi.
        adapter = new SelTargetDateAdapter(this, cellClickListener);
        excelPanel.setAdapter(adapter);

        OnClick onClick = new OnClick();
        findViewById(R.id.global_imgv_back).setOnClickListener(onClick);
        findViewById(R.id.sel_target_date_btn_confirm).setOnClickListener(onClick);
        tvStart.setOnClickListener(onClick);
        tvEnd.setOnClickListener(onClick);
    }

    /**
     * 按起止日期和选中的时段重建表格：日期范围内没有的周几不可选
     */
    private void refreshTable() {
        // Computed first so out-of-range selections can be pruned before the grid is built; each
        // key is checked by its first number only.
        boolean[] weekInRange = weeksInRange();
        // 去掉日期范围外的时段
        ArrayList<String> keep = new ArrayList<>();
        for (String s : selDateList) {
            if (weekInRange[Integer.valueOf(s.split(",")[0])]) {
                keep.add(s);
            }
        }
        // Replacing the list means shortening the date range discards those slots; widening it
        // again does not bring them back.
        selDateList = keep;

        cellList = new ArrayList<>();
        // Rows follow PERIODS and columns follow WEEKS, so cellList.get(period).get(week) matches
        // the key "week,period" with the indices swapped.
        for (int period = 0; period < PERIODS.size(); period++) {
            List<Cell> row = new ArrayList<>();
            for (int week = 0; week < WEEKS.size(); week++) {
                if (!weekInRange[week]) {
                    row.add(new Cell(Cell.STATUS_DISABLE));
                } else if (selDateList.contains(week + "," + period)) {
                    row.add(new Cell(Cell.STATUS_SELECTED));
                } else {
                    row.add(new Cell(Cell.STATUS_NORMAL));
                }
            }
            cellList.add(row);
        }
        adapter.setAllData(PERIODS, WEEKS, cellList);

        tvStart.setText(DateUtil.getDateStr(startTime));
        tvEnd.setText(DateUtil.getDateStr(endTime));
        // Counts calendar days, not slots: two periods on the same Monday still add one day per
        // Monday in the range.
        tvDayNum.setText("共" + getTargetDay() + "天");
    }

    /**
     * 日期范围内出现的周几（周一为0）
     */
    private boolean[] weeksInRange() {
        // Walks at most seven days, since seven consecutive days already cover every weekday; a
        // shorter range leaves the other columns disabled. Example: Wednesday to Friday marks
        // indices 2, 3 and 4.
        boolean[] inRange = new boolean[7];
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startTime);
        for (int i = 0; i < 7 && cal.getTimeInMillis() <= endTime; i++) {
            inRange[weekIndex(cal)] = true;
            cal.add(Calendar.DATE, 1);
        }
        return inRange;
    }

    /**
     * 计划天数：日期范围内安排了时段的天数
     */
    private int getTargetDay() {
        // Marks each weekday that has at least one selected period, then counts every day from
        // start to end whose weekday is marked. Example: a two-week range with only "0,1" and
        // "0,2" selected returns 2.
        boolean[] selWeek = new boolean[7];
        for (String s : selDateList) {
            selWeek[Integer.valueOf(s.split(",")[0])] = true;
        }
        int dayNum = 0;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startTime);
        while (cal.getTimeInMillis() <= endTime) {
            if (selWeek[weekIndex(cal)]) {
                dayNum++;
            }
            cal.add(Calendar.DATE, 1);
        }
        return dayNum;
    }

    private static int weekIndex(Calendar cal) {
        // Calendar numbers Sunday 1 through Saturday 7; adding 5 and taking mod 7 shifts this to
        // Monday 0: Monday 2 gives 0, Saturday 7 gives 5, Sunday 1 gives 6.
        return (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private void pickDate(final boolean isStart) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(isStart ? startTime : endTime);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() drops the current time of day, so the stored value is midnight of the
                // picked date in the default time zone.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                long time = picked.getTimeInMillis();
                if (isStart) {
                    // Equal start and end dates are allowed, giving a one-day range; a rejected
                    // pick leaves both dates and the table unchanged.
                    if (time > endTime) {
                        ToastUtil.show("开始日期不能晚于结束日期");
                        return;
                    }
                    startTime = time;
                } else {
                    if (time < startTime) {
                        ToastUtil.show("结束日期不能早于开始日期");
                        return;
                    }
                    endTime = time;
                }
                refreshTable();
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 把选中的时段、起止日期和计划天数交回添加计划页
     */
    private void confirm() {
        // Sorts numerically by weekday, then by period, so the order of taps does not reach the
        // result: ["2,0", "0,2", "0,1"] becomes ["0,1", "0,2", "2,0"].
        Collections.sort(selDateList, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                String[] x = a.split(",");
                String[] y = b.split(",");
                int byWeek = Integer.valueOf(x[0]).compareTo(Integer.valueOf(y[0]));
                return byWeek != 0 ? byWeek : Integer.valueOf(x[1]).compareTo(Integer.valueOf(y[1]));
            }
        });
        Intent data = new Intent();
        data.putStringArrayListExtra("result", selDateList);
        data.putExtra("startTime", startTime);
        data.putExtra("endTime", endTime);
        // Recomputed from the final selection and dates, so it matches the count shown in
        // tvDayNum.
        data.putExtra("targetDay", getTargetDay());
        setResult(RESULT_CODE, data);
        finish();
    }

    /**
     * 点击表格一格：x 为时段，y 为周几
     */
    SelTargetDateAdapter.CellClickListener cellClickListener = new SelTargetDateAdapter.CellClickListener() {
        @Override
        public void onClick(View v, int x, int y) {
            // x indexes the row (period) and y the column (weekday), so the key below puts y first
            // to match the "week,period" format.
            Cell cell = cellList.get(x).get(y);
            // Disabled cells are weekdays outside the date range and ignore taps.
            if (cell.getStatus() == Cell.STATUS_DISABLE) {
                return;
            }
            String key = y + "," + x;
            if (cell.getStatus() == Cell.STATUS_SELECTED) {
                // Removal is by value; a SELECTED cell always has its key in the list, because
                // refreshTable builds both from the same list.
                selDateList.remove(key);
            } else {
                selDateList.add(key);
            }
            // Rebuilding after each tap keeps cellList in step with selDateList; cell statuses are
            // never edited in place.
            refreshTable();
        }
    };

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.global_imgv_back:
                    finish();
                    break;
                case R.id.sel_target_date_tv_start:
                    pickDate(true);
                    break;
                case R.id.sel_target_date_tv_end:
                    pickDate(false);
                    break;
                case R.id.sel_target_date_btn_confirm:
                    confirm();
                    break;
            }
        }
    }
}
