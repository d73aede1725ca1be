/*
 * Wraps a header view of the result list and keeps its subject TextView.
 */
package com.solmenix.plan.module.evaluate.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;

public class ResultHeaderHolder extends RecyclerView.ViewHolder{
    public TextView tvSubject;
    public ResultHeaderHolder(View itemView) {
        super(itemView);
        tvSubject = (TextView) itemView.findViewById(R.id.result_tv_subject);
    }
}
