/*
 * Caches the widgets of one row in the exchangeable-prize list, so the adapter can bind a prize
 * without looking views up again. The constructor finds each widget once by id in the inflated
 * row. ExcRecyclerAdapter then reads and writes the public fields directly when it binds data and
 * attaches button click handlers.
 */
package com.solmenix.plan.module.award.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmenix.plan.R;

/**
 * 兑换奖品界面列表Holder
 *
 */
public class ExcAwardHolder extends RecyclerView.ViewHolder {
    public ImageView imgvIco;
    public TextView tvAward;
    public TextView tvTimes;
    public TextView tvStars;
    public Button btnUpdate;
    public Button btnDelete;
    public ImageView imgvComplete;
    public Button btnExchange;
    /**
     * Expects a view inflated from item_list_exc_award; any id missing from that layout leaves the
     * matching field null.
     */
    public ExcAwardHolder(final View itemView) {
        super(itemView);
        imgvIco = (ImageView) itemView.findViewById(R.id.item_list_exc_award_imgv_ico);
        tvAward = (TextView) itemView.findViewById(R.id.item_list_exc_award_tv_award);
        tvTimes = (TextView) itemView.findViewById(R.id.item_list_exc_award_tv_times);
        tvStars = (TextView) itemView.findViewById(R.id.item_list_exc_award_tv_starts);
        btnUpdate = (Button) itemView.findViewById(R.id.item_list_exc_award_btn_update);
        btnDelete = (Button) itemView.findViewById(R.id.item_list_exc_award_btn_delete);
        imgvComplete = (ImageView) itemView.findViewById(R.id.item_list_exc_award_imgv_complete);
        btnExchange = (Button) itemView.findViewById(R.id.item_list_exc_award_btn_exchange);

    }
}
