/*
 * Caches the views of one target row for RvTargetClassTargetListAdapter: an icon, a name, a radio
 * button that shows the checked state, and the root that takes clicks.
 */
package com.solmenix.plan.module.addtarget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solmenix.plan.R;

public class RecycleHolderTargetClassList extends RecyclerView.ViewHolder {

    public LinearLayout llRoot;
    public RadioButton radb;
    public ImageView imgv;
    public TextView tvTarget;

    public RecycleHolderTargetClassList(View view) {
        super(view);
        // llRoot is null unless the inflated row contains a view with this id, because
        // findViewById returns null when the id is absent.
        llRoot = (LinearLayout) itemView.findViewById(R.id.item_rv_sel_plan_ll_root);
        radb = (RadioButton) itemView.findViewById(R.id.item_rv_target_class_list_radb);
        imgv = (ImageView) itemView.findViewById(R.id.item_rv_target_class_list_imgv);
        tvTarget = (TextView) itemView.findViewById(R.id.item_rv_target_class_list_tv_target);
    }
}
