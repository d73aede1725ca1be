/*
 * Holds the four views of one assessment row so AssessRecyclerAdapter can fill them on each bind;
 * the constructor looks each one up by id in the inflated row, and findViewById leaves a field
 * null if the layout lacks that id.
 */
package com.solmenix.plan.module.evaluate.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmenix.plan.R;

public class AssessHolder extends RecyclerView.ViewHolder{
    public TextView tvTitle;                        //考试标题
    public TextView tvTopicNum;                   //题目数量
    public TextView tvDuration;                     //考试时长
    public Button btnAssess;                          //测评

    public AssessHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.item_list_assess_tv_title);
        tvTopicNum = itemView.findViewById(R.id.item_list_assess_tv_topic_num);
        tvDuration = itemView.findViewById(R.id.item_list_assess_tv_duration);
        btnAssess = itemView.findViewById(R.id.item_list_assess_btn_assess);

    }
}
