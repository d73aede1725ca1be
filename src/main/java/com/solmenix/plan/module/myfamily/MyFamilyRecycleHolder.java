/*
 * Holds one member row's root layout, avatar, name and role views, looked up once when the row is
 * created so each bind can reuse them.
 */
package com.solmenix.plan.module.myfamily;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmenix.plan.R;

public class MyFamilyRecycleHolder extends RecyclerView.ViewHolder {
    /**
     * MyFamilyRecyclerAdapter sets the row click listener on this view.
     */
    public LinearLayout llRoot;
    public ImageView imgvHead;
    public TextView tvName;
    public TextView tvRole;

    public MyFamilyRecycleHolder(View itemView) {
        super(itemView);
        this.llRoot = (LinearLayout) itemView.findViewById(R.id.item_list_myfamily_ll);
        this.imgvHead = (ImageView) itemView.findViewById(R.id.item_list_myfamily_imgv_head);
        this.tvName = (TextView) itemView.findViewById(R.id.item_list_myfamily_tv_name);
        this.tvRole = (TextView) itemView.findViewById(R.id.item_list_myfamily_tv_role);
    }
}
