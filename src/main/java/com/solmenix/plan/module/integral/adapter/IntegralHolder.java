/*
 * Holds the icon, name, date and integral-value views of one record row, so IntegralAdapter can
 * bind a record without repeated lookups.
 */
package com.solmenix.plan.module.integral.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmenix.plan.R;

public class IntegralHolder extends RecyclerView.ViewHolder {
    ImageView imgvIco;
    TextView tvName;
    TextView tvDate;
    TextView tvStar;

    /**
     * Looks up each view once by id in the item_list_integral layout.
     */
    public IntegralHolder(View itemView) {
        super(itemView);
        imgvIco = (ImageView) itemView.findViewById(R.id.item_list_integral_imgv_ico);
        tvName = (TextView) itemView.findViewById(R.id.item_list_integral_tv_name);
        tvDate = (TextView) itemView.findViewById(R.id.item_list_integral_tv_date);
        tvStar = (TextView) itemView.findViewById(R.id.item_list_integral_tv_star);
    }
}
