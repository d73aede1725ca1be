/*
 * Holds the week header's text view, which ThisWeekRecyclerAdapter fills with the row's week
 * label.
 */
package com.solmenix.plan.module.plan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;

public class ThisWeekGroupHolder extends RecyclerView.ViewHolder{


    // group类型
    TextView tvWeek;

    public ThisWeekGroupHolder(View itemView) {
        super(itemView);
        tvWeek = itemView.findViewById(R.id.item_list_this_week_group_tv_week);
    }
}
