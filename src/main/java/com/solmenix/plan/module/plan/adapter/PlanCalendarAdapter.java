/*
 * Month grid adapter laid out with Monday first. setMonth works out how many blank cells come
 * before day 1 and how many days the month has, and the item count is their sum. Each day cell
 * shows its number, a dot when the day is in the schedule list, and a selected state when it
 * matches selDay. A click reports the day and that day's midnight in milliseconds to the listener.
 * setMonth empties the schedule list, so a month's marks appear only after setScheduleList is
 * called for that month.
 */
package com.solmenix.plan.module.plan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmenix.plan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 计划管理页的月历：周一开头，有计划的日子带标记，点击选中一天
 */
public class PlanCalendarAdapter extends RecyclerView.Adapter<PlanCalendarAdapter.DayHolder> {

    private Context context;
    private OnDayClickListener listener;

    private int year;
    private int month;//1-12
    private int blankCount;//月初前的空格数
    private int dayCount;//当月天数
    private int selDay;//选中的日子，0为未选中
    private List<Integer> scheduleList = new ArrayList<>();//有计划的日子

    public PlanCalendarAdapter(Context context, OnDayClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 设置显示的月份与选中的日子
     */
    public void setMonth(int year, int month, int selDay) {
        this.year = year;
        this.month = month;
        this.selDay = selDay;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;//0为周日
        // Converts the Sunday-first index into the number of blank cells before a Monday-first
        // week; a month starting on Wednesday gives DAY_OF_WEEK 4, week 3 and 2 blanks, and one
        // starting on Sunday gives week 0 and 6 blanks.
        blankCount = week == 0 ? 6 : week - 1;
        // getActualMaximum returns 28 to 31 for the given month, allowing for leap years.
        dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        scheduleList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setScheduleList(List<Integer> scheduleList) {
        // Keeps the caller's list by reference; its entries are 1-based day numbers of the
        // displayed month.
        this.scheduleList = scheduleList;
        notifyDataSetChanged();
    }

    public void setSelDay(int selDay) {
        this.selDay = selDay;
        notifyDataSetChanged();
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_plan_manage_day, parent, false);
        return new DayHolder(view);
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        // Maps a grid position to a day number; with blankCount 2, positions 0 and 1 are blanks
        // and position 2 is day 1.
        final int day = position - blankCount + 1;
        if (day < 1) {
            holder.tvDay.setText("");
            holder.tvDay.setSelected(false);
            // Holders are recycled, so a blank cell explicitly resets its text, selected state and
            // click listener left over from an earlier day.
            holder.tvDay.setOnClickListener(null);
            return;
        }
        // contains compares Integer values with the day number; a matching day shows a dot on a
        // second line under its number.
        holder.tvDay.setText(scheduleList.contains(day) ? day + "\n●" : String.valueOf(day));
        holder.tvDay.setSelected(day == selDay);
        holder.tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // clear() zeroes the time fields, so getTimeInMillis returns that day's midnight
                // in the default time zone.
                calendar.clear();
                calendar.set(year, month - 1, day);
                listener.onDayClick(day, calendar.getTimeInMillis());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Total cells equal the leading blanks plus the days; trailing cells of the last week are
        // not padded.
        return blankCount + dayCount;
    }

    public interface OnDayClickListener {
        /**
         * @param day  几号
         * @param date 当天零点
         */
        void onDayClick(int day, long date);
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        TextView tvDay;

        DayHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.item_rv_plan_manage_day_tv);
        }
    }
}
