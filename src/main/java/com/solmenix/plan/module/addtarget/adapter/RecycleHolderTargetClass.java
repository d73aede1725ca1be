/*
 * Caches the root layout and the label of one target-class row for RvTargetClassAdapter, which
 * sets the label text and a background on the root.
 */
package com.solmenix.plan.module.addtarget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmenix.plan.R;

public class RecycleHolderTargetClass extends RecyclerView.ViewHolder {

    public LinearLayout llRoot;
    public TextView tvClass;

    public RecycleHolderTargetClass(View view) {
        super(view);
        llRoot = (LinearLayout) itemView.findViewById(R.id.item_rv_target_class_ll_root);
        tvClass = (TextView) itemView.findViewById(R.id.item_rv_target_class_tv_plan);
    }
}
