/*
 * Wraps a prebuilt footer view as a list row; nothing is bound to it.
 */
package com.solmenix.plan.module.myfamily;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyFamilyFooterHolder extends RecyclerView.ViewHolder {

    public MyFamilyFooterHolder(View itemView) {
        super(itemView);
    }
}
