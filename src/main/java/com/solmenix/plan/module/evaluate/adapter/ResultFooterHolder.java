/*
 * Holds the footer views of the result list: a retest label and icon plus next, plan and share
 * areas. ResultRecyclerAdapter wraps a footer view that was added beforehand instead of inflating
 * one.
 */
package com.solmenix.plan.module.evaluate.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmenix.plan.R;

public class ResultFooterHolder extends RecyclerView.ViewHolder{
    public TextView tvRetest;
    public ImageView imgvRetest;
    public RelativeLayout rlNext;
    public RelativeLayout rlPlan;
    public RelativeLayout rlShare;
    /**
     * Each field is looked up by id in the given footer view and stays null if that id is absent.
     */
    public ResultFooterHolder(View itemView) {
        super(itemView);
        rlNext = itemView.findViewById(R.id.result_rl_next);
        rlShare = itemView.findViewById(R.id.result_rl_share);
        rlPlan = itemView.findViewById(R.id.result_rl_plan);
        imgvRetest = itemView.findViewById(R.id.result_imgv_retest);
        tvRetest = itemView.findViewById(R.id.result_tv_retest);
    }
}
