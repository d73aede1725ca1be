/*
 * Caches the views of one medal row, each looked up once by id in the constructor, so the adapter
 * can bind a medal's picture, frame background, name and date without searching the layout again.
 */
package com.solmenix.plan.module.achievement.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmenix.plan.R;

public class MedalHolder extends RecyclerView.ViewHolder {
    LinearLayout llRoot;//底层线性布局
    ImageView imgvPic;//图片
    ImageView imgvPicBg;//图片背景
    TextView tvMedalName;//勋章名
    TextView tvDate;//获得时间

    public MedalHolder(View itemView) {
        super(itemView);
        llRoot = itemView.findViewById(R.id.item_rv_medal_ll_root);
        imgvPic = itemView.findViewById(R.id.item_rv_medal_imgv_pic);
        // The background view is found by the layout's frame id and is filled from
        // MedalVo.getMedalPicBg by the adapter.
        imgvPicBg = itemView.findViewById(R.id.item_rv_medal_imgv_pic_frame);
        tvMedalName = itemView.findViewById(R.id.item_rv_medal_tv_name);
        tvDate = itemView.findViewById(R.id.item_rv_medal_tv_date);

    }
}
