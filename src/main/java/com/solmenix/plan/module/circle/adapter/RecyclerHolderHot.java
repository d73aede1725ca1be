/*
 * Caches the views of one news row, looked up once when the row is inflated. RecyclerAdapterHot
 * can then fill in the image, title, summary and tags and attach a tap handler to the root layout
 * on each bind without repeated findViewById calls.
 */
package com.solmenix.plan.module.circle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmenix.plan.R;

public class RecyclerHolderHot extends RecyclerView.ViewHolder {

    public View itemView;
    public LinearLayout llRoot;
    public ImageView imgvIcon;
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvTag;

    public RecyclerHolderHot(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.llRoot = (LinearLayout) itemView.findViewById(R.id.item_rv_circle_ll_root);
        this.imgvIcon = (ImageView) itemView.findViewById(R.id.item_rv_circle_imgv);
        this.tvTitle = (TextView) itemView.findViewById(R.id.item_rv_circle_tv_title);
        this.tvContent = (TextView) itemView.findViewById(R.id.item_rv_circle_tv_content);
        this.tvTag = (TextView) itemView.findViewById(R.id.item_rv_circle_tv_tag);
    }
}
