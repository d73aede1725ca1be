/*
 * Holds the views of one category header row in the medal list; the constructor looks up the name
 * text view once so each bind can reuse it.
 */
package com.solmenix.plan.module.achievement.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmenix.plan.R;

public class MedalClassHolder extends RecyclerView.ViewHolder {
    LinearLayout llRoot;//底层线性布局
    TextView tvClassName;

    public MedalClassHolder(View itemView) {
        super(itemView);
        tvClassName = itemView.findViewById(R.id.item_rv_medal_class_tv_name);
    }
}
