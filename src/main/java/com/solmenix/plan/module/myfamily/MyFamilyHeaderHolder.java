/*
 * Wraps a prebuilt header view as a list row; nothing is bound to it.
 */
package com.solmenix.plan.module.myfamily;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyFamilyHeaderHolder extends RecyclerView.ViewHolder {
    public MyFamilyHeaderHolder(View itemView) {
        super(itemView);
    }
}
