/*
 * Caches the seven text views of one weekly summary row, found by id once from the inflated row. A
 * binding adapter can then set the tag, plan count, finished and unfinished days, extra time,
 * stars and plan names directly each time the row is reused.
 */
package com.solmenix.plan.module.growup.ui2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;

public class GrowupWeekRecycleHolder extends RecyclerView.ViewHolder {
    public TextView tvFlagTag;
    public TextView tvPlanNum;
    public TextView tvFinishDay;
    public TextView tvUnFinishedDay;
    public TextView tvExtime;
    public TextView tvStar;
    public TextView tvPlanName;
    public GrowupWeekRecycleHolder(View view){
        super(view);


        // findViewById returns null for an id the row layout lacks, and the matching field then
        // stays null.
        tvFlagTag = (TextView)view.findViewById(R.id.item_list_growup_week_tv_flag_tag);
        tvPlanNum = (TextView)view.findViewById(R.id.item_list_growup_week_tv_plannum);

        tvFinishDay = (TextView)view.findViewById(R.id.item_list_growup_week_tv_finish_day);
        tvUnFinishedDay = (TextView)view.findViewById(R.id.item_list_growup_week_tv_unfinished_day);

        tvExtime = (TextView)view.findViewById(R.id.item_list_growup_week_tv_extime);
        tvStar = (TextView)view.findViewById(R.id.item_list_growup_week_tv_star);

        tvPlanName = (TextView)view.findViewById(R.id.item_list_growup_week_tv_planname);

    }
}
