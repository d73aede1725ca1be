/*
 * Holds the root, icon and interval text of a today-list group header; MyItemTouchHelperCallback
 * refuses to move rows of this type.
 */
package com.solmenix.plan.module.plan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmenix.plan.R;

public class TodayGroupHolder extends RecyclerView.ViewHolder{
    // group类型
   LinearLayout llRoot;
   ImageView imgvIco;
   TextView tvInterval;
    public TodayGroupHolder(View itemView) {
        super(itemView);
        llRoot=itemView.findViewById(R.id.item_list_today_group_ll_root);
        imgvIco=itemView.findViewById(R.id.item_list_today_group_imgv_ico);
        tvInterval=itemView.findViewById(R.id.item_list_today_group_tv_interval);
    }
}
