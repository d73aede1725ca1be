/*
 * Caches the six child views of one seed row from item_rv_seed, so SeedAdapter can set text, icon
 * background and selection without looking them up again on each bind.
 */
package com.solmenix.plan.module.dream.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmenix.plan.R;

public class RecycleHolderSeed extends RecyclerView.ViewHolder{

    public LinearLayout llRoot;
    public ImageView imgvIco;
    public TextView tvName;
    public TextView tvBoardDate;
    public TextView tvBoardDays;
    public TextView tvDate;


    /**
     * Each lookup is cast to its widget type; if the inflated layout lacks one of these ids the
     * field stays null and the failure shows only when the adapter uses it.
     */
    public RecycleHolderSeed(View itemView) {
        super(itemView);

        llRoot = (LinearLayout) itemView.findViewById(R.id.item_rv_seed_ll_root);
        imgvIco = (ImageView) itemView.findViewById(R.id.item_rv_seed_imgv);
        tvName = (TextView) itemView.findViewById(R.id.item_rv_seed_tv_name);
        tvBoardDate = (TextView) itemView.findViewById(R.id.item_rv_seed_tv_board_date);
        tvBoardDays = (TextView) itemView.findViewById(R.id.item_rv_seed_tv_board_days);
        tvDate = (TextView) itemView.findViewById(R.id.item_rv_seed_tv_date);
    }



}
