/*
 * Holds a channel tile's view and its image, so RecyclerAdapterChannel can set the picture and tap
 * handler without looking up the ImageView on each bind.
 */
package com.solmenix.plan.module.circle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.solmenix.plan.R;

public class RecyclerHolderChannel extends RecyclerView.ViewHolder {
    public View itemView;
    public ImageView icon;

    public RecyclerHolderChannel(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.icon = (ImageView) itemView.findViewById(R.id.item_rv_circle_imgv);
    }

}
