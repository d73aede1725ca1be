/*
 * Holds the item name and item value TextViews of one result row filled by ResultRecyclerAdapter.
 */
package com.solmenix.plan.module.evaluate.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;

public class ResultHolder extends RecyclerView.ViewHolder{
    public TextView tvItem;
    public TextView tvItemValue;
    public ResultHolder(View itemView) {
        super(itemView);
        tvItem = (TextView) itemView.findViewById(R.id.item_rv_result_tv_item);
        tvItemValue = (TextView) itemView.findViewById(R.id.item_rv_result_tv_item_value);
    }
}
