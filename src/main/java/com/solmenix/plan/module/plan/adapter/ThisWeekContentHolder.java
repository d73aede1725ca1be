/*
 * Caches the views of one plan row in the this-week list so ThisWeekRecyclerAdapter can set icon,
 * name, duration, star count and status image without repeated lookups; llRoot carries the row's
 * click listener.
 */
package com.solmenix.plan.module.plan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmenix.plan.R;

public class ThisWeekContentHolder extends RecyclerView.ViewHolder{
    // content 类型
    public LinearLayout llRoot;
    public ImageView imgvIco;
    public TextView tvPlanName;
    public TextView tvDuration;
    public TextView tvStar;
    public ImageView imgvStatus;


    /**
     * Each view is found once in the item_list_this_week layout; an id missing from that layout
     * leaves its field null.
     */
    public ThisWeekContentHolder(View itemView) {
        super(itemView);
        llRoot = itemView.findViewById(R.id.item_list_this_week_ll);
        imgvIco = itemView.findViewById(R.id.item_list_this_week_imgv_ico);
        tvPlanName = itemView.findViewById(R.id.item_list_this_week_tv_plan_name);
        tvDuration = itemView.findViewById(R.id.item_list_this_week_tv_duration);
        tvStar = itemView.findViewById(R.id.item_list_this_week_tv_star);
        imgvStatus = itemView.findViewById(R.id.item_list_this_week_imgv_status);
    }
}
