/*
 * Caches the tag text and the delete icon of one tag row. RvTargetTagAdapter sets the text and
 * attaches its delete handler to the icon.
 */
package com.solmenix.plan.module.addtarget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmenix.plan.R;

public class RecycleHolderTargetTag extends RecyclerView.ViewHolder {

    public TextView tvTag;
    public ImageView imageDel;

    public RecycleHolderTargetTag(View view) {
        super(view);
        tvTag = (TextView) view.findViewById(R.id.item_rv_plantag_tv_tag);
        imageDel = (ImageView) view.findViewById(R.id.item_rv_planflag_imgv_del);
    }
}
