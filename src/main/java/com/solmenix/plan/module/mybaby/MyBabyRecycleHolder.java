/*
 * Keeps the child views of one baby row (head image, name, age, switch label and selection image),
 * so binding a recycled row needs no further findViewById calls. Each lookup runs once, in the
 * constructor, against that row's item view.
 */
package com.solmenix.plan.module.mybaby;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmenix.plan.R;

public class MyBabyRecycleHolder extends RecyclerView.ViewHolder {
  public ImageView imgvHead;
  public TextView tvName,tvAge,tvSwitch;
  public ImageView imgvSel;
  public MyBabyRecycleHolder(View itemView) {
    super(itemView);
    imgvHead=(ImageView)itemView.findViewById(R.id.item_list_mybaby_imgv_head);
    tvName  =(TextView)itemView.findViewById(R.id.item_list_mybaby_tv_name);
    tvAge   =(TextView)itemView.findViewById(R.id.item_list_mybaby_tv_age);
    tvSwitch=(TextView)itemView.findViewById(R.id.item_list_mybaby_tv_switch);
    imgvSel =(ImageView)itemView.findViewById(R.id.item_list_mybaby_imgv_sel);
  }
}
