/*
 * Wraps the header row view, which needs no child lookups because nothing in it is bound per item.
 */
package com.solmenix.plan.module.growup.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GrowupWeekTagHeadHolder extends RecyclerView.ViewHolder {

    public GrowupWeekTagHeadHolder(View itemView) {
        super(itemView);
    }
}
