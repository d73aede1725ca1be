/*
 * Caches the root, the radio button and the two text views of one selectable row, each found once
 * by id when the holder is built.
 */
package com.solmenix.plan.module.addtarget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solmenix.plan.R;

public class RecycleHolderSelTag extends RecyclerView.ViewHolder {
    public LinearLayout llRoot;
    public RadioButton radb;
    public TextView tvTag;
    public TextView tvDay;

    public RecycleHolderSelTag(View view) {
        super(view);
        // itemView is the field that the superclass constructor sets from view, so every lookup
        // here runs on the row view that was passed in.
        llRoot = (LinearLayout) itemView.findViewById(R.id.item_rv_sel_plan_ll_root);
        radb = (RadioButton) itemView.findViewById(R.id.item_rv_sel_plan_radb);
        tvTag = (TextView) itemView.findViewById(R.id.item_rv_sel_plan_tv_tag);
        tvDay = (TextView) itemView.findViewById(R.id.item_rv_sel_plan_tv_day);
    }
}
