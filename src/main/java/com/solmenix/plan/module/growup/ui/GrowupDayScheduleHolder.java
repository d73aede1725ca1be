/*
 * Caches the six views of a plan row that GrowupDayScheduleAdapter fills on each bind: the icon,
 * the name, the progress bar and the three day-count texts.
 */
package com.solmenix.plan.module.growup.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmenix.plan.R;

public class GrowupDayScheduleHolder extends RecyclerView.ViewHolder {
    ImageView imgvIco;
    TextView tvPlanName;
    ProgressBar pbPlan;
    TextView tvPlanDayNum;
    TextView tvExecuteDay;
    TextView tvClockDay;

    public GrowupDayScheduleHolder(View itemView) {
        super(itemView);
        imgvIco = (ImageView) itemView.findViewById(R.id.item_list_growup_day_imgv_ico);
        tvPlanName = (TextView) itemView.findViewById(R.id.item_list_growup_day_tv_plan_name);
        // The bar receives a max, a primary and a secondary progress value from the adapter.
        pbPlan = (ProgressBar) itemView.findViewById(R.id.item_list_growup_day_pb_plan);
        tvPlanDayNum = (TextView) itemView.findViewById(R.id.item_list_growup_day_tv_plan_day_num);
        tvExecuteDay = (TextView) itemView.findViewById(R.id.item_list_growup_day_tv_plan_execute_day);
        tvClockDay = (TextView) itemView.findViewById(R.id.item_list_growup_day_tv_plan_clock_day);
    }
}
