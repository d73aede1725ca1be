/*
 * Holds the text view of the footer row; the adapter attaches its click handler to this view, not
 * to the whole row.
 */
package com.solmenix.plan.module.growup.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;

public class GrowupDayScheduleMoreHolder extends RecyclerView.ViewHolder {
    TextView tvPlanMore;

    public GrowupDayScheduleMoreHolder(View itemView) {
        super(itemView);
        tvPlanMore = (TextView) itemView.findViewById(R.id.item_list_growup_day_tv_plan_more);
    }
}
