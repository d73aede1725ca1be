/*
 * Holds the views of one hot-tag row so that RvHotTagAdapter can bind a tag name and its badges
 * without repeated lookups. Each field is found once in the constructor by its layout id.
 */
package com.solmenix.plan.module.addtarget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmenix.plan.R;

public class RecycleHolderHotTag extends RecyclerView.ViewHolder {

    public LinearLayout llRoot;

    public TextView tvTagName;
    /**
     * These are the three badge views, and RvHotTagAdapter makes at most one of them visible in
     * each row.
     */
    public TextView tvHot;
    public TextView tvRec;
    public TextView tvNew;

    public RecycleHolderHotTag(View itemView) {
        super(itemView);
        llRoot = (LinearLayout) itemView.findViewById(R.id.item_rv_hot_tag_ll_root);
        tvTagName = (TextView) itemView.findViewById(R.id.item_rv_hot_tag_tv_tag);
        tvHot = (TextView) itemView.findViewById(R.id.item_rv_hot_tag_tv_hot);
        tvRec = (TextView) itemView.findViewById(R.id.item_rv_hot_tag_tv_rec);
        tvNew = (TextView) itemView.findViewById(R.id.item_rv_hot_tag_tv_new);
    }
}
