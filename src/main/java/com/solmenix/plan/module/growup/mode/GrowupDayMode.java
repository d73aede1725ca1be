/*
 * Renders the day and week growth summaries into off-screen bitmaps for sharing. Each static
 * method inflates its share layout with no parent and fills text and image views from the summary
 * object. It fills lists or a bar chart, or shows a no-data placeholder when a collection is
 * empty. It then measures the tree at screen width with unbounded height, lays it out and draws it
 * onto a new ARGB_8888 bitmap. The two methods share no state: each call builds a fresh view tree,
 * and only the returned bitmap is kept.
 */
package com.solmenix.plan.module.growup.mode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.solmenix.plan.R;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.award.bean.HExAwardVo;
import com.solmenix.plan.module.award.bean.HUsAwardVo;
import com.solmenix.plan.module.growup.bean.GrowupDaySummaryVo;
import com.solmenix.plan.module.growup.bean.GrowupWeekSummaryDto;
import com.solmenix.plan.module.growup.ui.GrowupDayAwardAdapter;
import com.solmenix.plan.module.growup.ui.GrowupDayScheduleAdapter;
import com.solmenix.plan.module.growup.ui.GrowupWeekTagAdapter;
import com.solmenix.plan.ui.recyclerview.DividerLinearItemDecoration;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.ResUtil;
import com.solmenix.plan.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GrowupDayMode {

    public static Bitmap createDayShareBitmap(Context context, GrowupDaySummaryVo dto, long id) {
        // Inflating with a null root leaves the tree detached from any window, so nothing measures
        // or lays it out on its own; the steps at the end of this method do that by hand.
        View content = LayoutInflater.from(context).inflate(R.layout.fragment_growup_day_share, null);
        TextView day = (TextView) content.findViewById(R.id.growup_day_tv_date);
        TextView star = (TextView) content.findViewById(R.id.growup_day_star);
        TextView unFinishDay = (TextView) content.findViewById(R.id.growup_day_tv_unfinished_day);
        TextView exTime = (TextView) content.findViewById(R.id.growup_day_tv_extime);
        TextView finishTime = (TextView) content.findViewById(R.id.growup_day_tv_finish_day);
        ImageView blessImg = (ImageView) content.findViewById(R.id.growup_day_imgv_face);
        TextView blessText = (TextView) content.findViewById(R.id.growup_day_tv_bless);

        LinearLayout scheduleNoData = (LinearLayout) content.findViewById(R.id.growup_day_ll_schedule_no_data);
        RecyclerView scheduleRv = (RecyclerView) content.findViewById(R.id.growup_day_rv_schedule);

        LinearLayout awardNoData = (LinearLayout) content.findViewById(R.id.growup_day_ll_award_no_data);
        LinearLayout awardView = (LinearLayout) content.findViewById(R.id.growup_day_ll_award);
        RecyclerView exAwardRv = (RecyclerView) content.findViewById(R.id.growup_day_rv_hex_award);
        RecyclerView useAwardRv = (RecyclerView) content.findViewById(R.id.growup_day_rv_hus_award);

        // Schedules stack vertically, while both award rows below scroll horizontally and show
        // prize images side by side.
        LinearLayoutManager scheduleLayoutManager = new LinearLayoutManager(context);
        scheduleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scheduleRv.setLayoutManager(scheduleLayoutManager);

        GrowupDayScheduleAdapter scheduleAdapter = new GrowupDayScheduleAdapter(context);
        scheduleRv.setAdapter(scheduleAdapter);
        // Each row of this list gets a line divider; the used-award list below gets no decoration.
        scheduleRv.addItemDecoration(new DividerLinearItemDecoration(context, R.drawable.bitmap_growup_line_recyclerview, 1));
        scheduleRv.setItemAnimator(new DefaultItemAnimator());

        // The orientation is set after the manager is attached; this still applies because the
        // manager reads it when it lays out children.
        LinearLayoutManager exAwardLayoutManager = new LinearLayoutManager(context);
        exAwardRv.setLayoutManager(exAwardLayoutManager);
        exAwardLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        GrowupDayAwardAdapter exAwardAdapter = new GrowupDayAwardAdapter(context);
        exAwardRv.setAdapter(exAwardAdapter);
        exAwardRv.addItemDecoration(new DividerLinearItemDecoration(context, R.drawable.bitmap_growup_line_recyclerview, 1));
        exAwardRv.setItemAnimator(new DefaultItemAnimator());

//使用奖励
        LinearLayoutManager useAwardLayoutManager = new LinearLayoutManager(context);
        useAwardRv.setLayoutManager(useAwardLayoutManager);
        useAwardLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Both award lists share one adapter type, since each is fed only a list of image strings.
        GrowupDayAwardAdapter useAwardAdapter = new GrowupDayAwardAdapter(context);
        useAwardRv.setAdapter(useAwardAdapter);
        useAwardRv.setItemAnimator(new DefaultItemAnimator());

        day.setText(dto.getGrowUpDayId());
        // Concatenating with an empty string turns each numeric count into text; a bare int would
        // call TextView.setText(int), which reads it as a string resource id.
        star.setText(dto.getGrowUpReStars() + "");
        finishTime.setText(dto.getGrowUpFinishDay() + "");
        exTime.setText(dto.getGrowUpExTime() + "");
        unFinishDay.setText(dto.getGrowUpUnFinishDay() + "");
        // The bless image name from the summary is resolved directly to a drawable id through the
        // application context; the week method builds the name with a prefix instead.
        blessImg.setBackgroundResource(ResUtil.getDrawableId(PluginApplication.myApp, dto.getGrowUpBlessImg()));
        blessText.setText(dto.getGrowUpBless());
        scheduleRv.setVisibility(View.VISIBLE);
        // An empty or missing schedule list hides the list and shows the placeholder, so the image
        // never holds a blank list area.
        if (!CollectUtil.isEmpty(dto.getPlanScheduleDtoList())) {
            scheduleNoData.setVisibility(View.GONE);
            scheduleRv.setVisibility(View.VISIBLE);
            scheduleAdapter.setDataList(dto.getPlanScheduleDtoList());
        } else {
            scheduleRv.setVisibility(View.GONE);
            scheduleNoData.setVisibility(View.VISIBLE);
        }
        // The award block is shown when at least one of the two prize lists has items; only an
        // empty pair shows the placeholder.
        if ((!CollectUtil.isEmpty(dto.getPrizeExVoList())) || (!CollectUtil.isEmpty(dto.getPrizeUseVoList()))) {
            awardNoData.setVisibility(View.GONE);
            awardView.setVisibility(View.VISIBLE);

            // Each list is checked again, so an empty list leaves its adapter with no data and its
            // row empty inside the visible award block.
            if (!CollectUtil.isEmpty(dto.getPrizeExVoList())) {
                List<String> prizes = new ArrayList<>();
                for (HExAwardVo hExAwardVo : dto.getPrizeExVoList()) {
                    prizes.add(hExAwardVo.getHasExPrizeImgRes());
                }
                exAwardAdapter.setDataList(prizes);
            }
            // Used prizes contribute their image field, mirroring the exchanged-prize loop above.
            if (!CollectUtil.isEmpty(dto.getPrizeUseVoList())) {
                List<String> prizes = new ArrayList<>();
                for (HUsAwardVo hUsAwardVo : dto.getPrizeUseVoList()) {
                    prizes.add(hUsAwardVo.getHasUsePrizeImg());
                }
                useAwardAdapter.setDataList(prizes);
            }
        } else {
            awardNoData.setVisibility(View.VISIBLE);
            awardView.setVisibility(View.GONE);
        }
        /**
         * 预处理 放到view里面去
         */
        content.setDrawingCacheEnabled(true);
        // Width is fixed to the screen width, so the image matches the device width.
        int w = View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(context), View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the content grow to its full natural height instead of being
        // clipped to the screen.
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(w, h);
        int height = content.getMeasuredHeight();
        int width = content.getMeasuredWidth();

        // The bitmap is sized from the measured values; without the measure call above these would
        // be zero and Bitmap.createBitmap would throw.
        Bitmap bmpWithBorder = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmpWithBorder);
        // Layout must run after measure and before draw, or children keep zero bounds and nothing
        // appears on the canvas.
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        content.draw(canvas);
        return bmpWithBorder;
    }

    /**
     * Builds the weekly share image the same way as the day version, adding a bar chart of
     * seven-day values and a tag list.
     */
    public static Bitmap createWeekShareBitmap(Context context, GrowupWeekSummaryDto dto) {
        // Several views found below, such as the previous-week layout, pie chart and share layout,
        // are looked up but never filled here.
        View content = LayoutInflater.from(context).inflate(R.layout.fragment_growup_week_share, null);
        RelativeLayout prevWeek = (RelativeLayout) content.findViewById(R.id.growup_week_rl_pre_week);
        TextView date = (TextView) content.findViewById(R.id.growup_week_tv_date);
        TextView star = (TextView) content.findViewById(R.id.growup_week_star);
        TextView unFinished = (TextView) content.findViewById(R.id.growup_week_tv_unfinished_day);
        TextView exTime = (TextView) content.findViewById(R.id.growup_week_tv_extime);
        TextView finishDay = (TextView) content.findViewById(R.id.growup_week_tv_finish_day);
        ImageView blessImg = (ImageView) content.findViewById(R.id.growup_week_imgv_face);
        TextView blessText = (TextView) content.findViewById(R.id.growup_week_tv_bless);

        LinearLayout weekDayAnalyseNoData = (LinearLayout) content.findViewById(R.id.growup_week_ll_day_analyse_no_data);
        LinearLayout weekTagNoData = (LinearLayout) content.findViewById(R.id.growup_week_ll_tag_no_data);
        LinearLayout weekClassNoData = (LinearLayout) content.findViewById(R.id.growup_week_ll_class_analyse_no_data);

        BarChart dayBarChart = (BarChart) content.findViewById(R.id.growup_week_day_chart);
        RecyclerView tagRv = (RecyclerView) content.findViewById(R.id.growup_week_rv_tag);
        PieChart classPieChart = (PieChart) content.findViewById(R.id.growup_week_class_chart);
        LinearLayout weekShareLI = (LinearLayout) content.findViewById(R.id.growup_week_ll_share);


        //bar chart
        dayBarChart.getDescription().setEnabled(false);
        // With more entries than this limit in view, the chart draws no value labels above the
        // bars.
        dayBarChart.setMaxVisibleValueCount(20);
        dayBarChart.setDrawBarShadow(false);
        dayBarChart.setDrawValueAboveBar(true);
        dayBarChart.setPinchZoom(false);

        dayBarChart.setDrawBarShadow(false);
        dayBarChart.setDrawGridBackground(false);

        XAxis xAxis = dayBarChart.getXAxis();
        // Day labels sit inside the chart area along the bottom edge, and grid lines are off on
        // both axes.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawGridLines(false);

        dayBarChart.getAxisLeft().setDrawGridLines(false);

        dayBarChart.getLegend().setEnabled(false);


        //tag
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(context);
        tagRv.setLayoutManager(recyclerViewLayoutManager);
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Tags are listed vertically with the same line divider as the day schedule list.
        GrowupWeekTagAdapter adapter = new GrowupWeekTagAdapter(context);
        tagRv.setAdapter(adapter);
        tagRv.addItemDecoration(new DividerLinearItemDecoration(context, R.drawable.bitmap_growup_line_recyclerview, 1));
        tagRv.setItemAnimator(new DefaultItemAnimator());

        //week_summary
        date.setText(dto.getGrowUpWeekId());
        star.setText(dto.getGrowUpWeekReStars() + "");
        finishDay.setText(dto.getGrowUpWeekFinishDay() + "");
        exTime.setText(dto.getGrowUpWeekExTime() + "");
        unFinished.setText(dto.getGrowUpWeekUnFinishDay() + "");
        // The drawable name is a fixed prefix plus the summary value; a value of 2 looks up
        // "ico_growup_face_2".
        blessImg.setBackgroundResource(ResUtil.getDrawableId(PluginApplication.myApp, "ico_growup_face_" + dto.getGrowUpWeekBlessImg()));
        blessText.setText(dto.getGrowUpWeekBless());

        // An empty or missing seven-day list hides the chart and shows the day-analysis
        // placeholder.
        if (CollectUtil.isEmpty(dto.getGrowUpWeekExTimeSevenDays())) {
            weekDayAnalyseNoData.setVisibility(View.VISIBLE);
            dayBarChart.setVisibility(View.GONE);

        } else {
            weekDayAnalyseNoData.setVisibility(View.GONE);
            dayBarChart.setVisibility(View.VISIBLE);
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int i = 0; i < dto.getGrowUpWeekExTimeSevenDays().size(); i++) {
                // X positions start at 1, so the first day's bar sits at x=1 and a seven-item list
                // gives bars at 1 through 7.
                BarEntry entry = new BarEntry(i + 1, dto.getGrowUpWeekExTimeSevenDays().get(i));
                entries.add(entry);
            }
            BarDataSet set = new BarDataSet(entries, "Data Set");
            set.setColors(ColorTemplate.VORDIPLOM_COLORS);
            set.setDrawValues(true);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data = new BarData(dataSets);
            // Bar labels show whole numbers only, by cutting the float's text at its decimal
            // point.
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    String v = value + "";
                    if (v.length() == 0) {
                        return v;
                    }
                    // This truncates toward zero: 12.7f gives "12.7" then "12", and -3.5f gives
                    // "-3".
                    return v.substring(0, v.indexOf("."));
                }
            });
            dayBarChart.setData(data);
            // Fitting the bars adds half a bar width at each end of the x-axis so the first and
            // last bars are not cut off.
            dayBarChart.setFitBars(true); // make the x-axis fit exactly all bars
            dayBarChart.invalidate(); // refresh
        }

        // The tag list follows the same rule as the chart: items fill the list, and an empty or
        // missing list shows the placeholder.
        if (!CollectUtil.isEmpty(dto.getGrowUpWeekTagList())) {
            weekTagNoData.setVisibility(View.GONE);
            tagRv.setVisibility(View.VISIBLE);
            adapter.setDataList(dto.getGrowUpWeekTagList());
        } else {
            tagRv.setVisibility(View.GONE);
            weekTagNoData.setVisibility(View.VISIBLE);
        }

        /**
         * 预处理 放到view里面去
         */
        content.setDrawingCacheEnabled(true);
        // Same off-screen render as the day image: exact screen width, unbounded height, then
        // layout and draw onto an ARGB_8888 bitmap.
        int w = View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(context), View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(w, h);
        int height = content.getMeasuredHeight();
        int width = content.getMeasuredWidth();

        Bitmap bmpWithBorder = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmpWithBorder);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        content.draw(canvas);
        return bmpWithBorder;
    }
}
