/*
 * Holds the four views of one daily plan row, found by id once from the inflated row, so that
 * GrowupDayRecyclerAdapter can fill the name, extra time, stars and hand image on each bind
 * without searching the layout again.
 */
package com.solmenix.plan.module.growup.ui2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmenix.plan.R;

public class GrowupDayRecycleHolder extends RecyclerView.ViewHolder {
    public TextView tvPlanName;
    public TextView tvExTime;
    public TextView tvStar;
    public ImageView imgvHand;
    public GrowupDayRecycleHolder(View view){
    super(view);


        tvPlanName = (TextView)view.findViewById(R.id.item_list_growup_day_plan_name);
        tvExTime = (TextView)view.findViewById(R.id.item_list_growup_day_finish_extime);
        tvStar =(TextView)view.findViewById(R.id.item_list_growup_day_finish_star);
        imgvHand = (ImageView)view.findViewById(R.id.item_list_growup_day_imgv_hand);

    }
}
