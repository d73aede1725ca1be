/*
 * Caches the views of one tag row: three texts for the time, tag name and stars, plus the root
 * layout that GrowupWeekTagAdapter uses as the tap target for the whole row.
 */
package com.solmenix.plan.module.growup.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmenix.plan.R;

public class GrowupWeekTagHolder extends RecyclerView.ViewHolder {
    public TextView tvTime;
    public TextView tvName;
    public TextView tvStars;
    public LinearLayout llRoot;

    public GrowupWeekTagHolder(View itemView) {
        super(itemView);
        // The root layout is the click target, so a tap anywhere in the row reports its tag.
        llRoot = (LinearLayout) itemView.findViewById(R.id.item_list_growup_week_tag_ll_root);
        tvName = (TextView) itemView.findViewById(R.id.item_list_growup_week_tag_tv_name);
        tvTime = (TextView) itemView.findViewById(R.id.item_list_growup_week_tag_tv_time);
        tvStars = (TextView) itemView.findViewById(R.id.item_list_growup_week_tag_tv_stars);
    }
}
