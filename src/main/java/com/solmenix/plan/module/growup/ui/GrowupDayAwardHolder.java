/*
 * Holds the single icon view of an award row, found once when the row is inflated so binding
 * needn't search the row again.
 */
package com.solmenix.plan.module.growup.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.solmenix.plan.R;

public class GrowupDayAwardHolder extends RecyclerView.ViewHolder {
    ImageView imgvIco;

    public GrowupDayAwardHolder(View itemView) {
        super(itemView);
        imgvIco = (ImageView) itemView.findViewById(R.id.item_list_growup_day_imgv_ico);
    }
}
