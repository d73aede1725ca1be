/*
 * Holds the widgets of one row in the redeemed-prize list: icon, name, date, a completed mark and
 * a use button. The constructor finds each one by id once. HExRecyclerAdapter then fills them and
 * toggles the button and the mark on every bind.
 */
package com.solmenix.plan.module.award.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmenix.plan.R;

/**
 * 已兑换界面列表Holder
 *
 */
public class HExAwardHolder extends RecyclerView.ViewHolder{
    public ImageView imgvIco;
    public TextView tvAward;
    public TextView tvDate;
    public ImageView imgvComplete;
    public Button btnUse;
    public HExAwardHolder(View itemView) {
        super(itemView);
        imgvIco = (ImageView) itemView.findViewById(R.id.item_list_hc_award_imgv_ico);
        tvAward = (TextView) itemView.findViewById(R.id.item_list_hc_award_tv_award);
        tvDate = (TextView) itemView.findViewById(R.id.item_list_hc_award_tv_date);
        imgvComplete = (ImageView) itemView.findViewById(R.id.item_list_hc_award_imgv_complete);
        btnUse = (Button) itemView.findViewById(R.id.item_list_hc_award_btn_use);;

    }
}
