/*
 * Caches the icon and name views of one plan row, so GrowupWeekTagPlanAdapter can fill them on
 * each bind without searching the row again.
 */
package com.solmenix.plan.module.growup.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmenix.plan.R;

public class GrowupWeekTagPlanHolder extends RecyclerView.ViewHolder {
    public ImageView imgvIco;
    public TextView tvName;


    public GrowupWeekTagPlanHolder(View itemView) {
        super(itemView);
        // The icon receives its drawable as a background resource, not as the image source.
        imgvIco = (ImageView) itemView.findViewById(R.id.item_list_plan_tag_detail_imgv_plan_ico);
        tvName = (TextView) itemView.findViewById(R.id.item_list_plan_tag_detail_tv_plan_name);
    }
}
