/*
 * Holds the header row of the baby list and looks up its family-name text view once, when the
 * holder is built.
 */
package com.solmenix.plan.module.mybaby;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;

public class MyBabyHeaderHolder extends RecyclerView.ViewHolder {
  public TextView tvFamilyName;
  public MyBabyHeaderHolder(View itemView) {
    super(itemView);
    tvFamilyName = (TextView)itemView.findViewById(R.id.mybaby_tv_family_name);
  }
}
