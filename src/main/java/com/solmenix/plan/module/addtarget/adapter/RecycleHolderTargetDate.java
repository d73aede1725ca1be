/*
 * Caches the week text, the periods text and the delete icon of one date row. RvPlanDateAdapter
 * fills the two texts and removes the row when the icon is clicked.
 */
package com.solmenix.plan.module.addtarget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmenix.plan.R;

public class RecycleHolderTargetDate extends RecyclerView.ViewHolder {

    public TextView tvWeek;
    public TextView tvPeriods;
    public ImageView imageDel;

    public RecycleHolderTargetDate(View view) {
        super(view);
        tvWeek = (TextView) view.findViewById(R.id.item_rv_targetdate_tv_week);
        tvPeriods = (TextView) view.findViewById(R.id.item_rv_targetdate_tv_periods);
        imageDel = (ImageView) view.findViewById(R.id.item_rv_targetdate_imgv_del);
    }
}
