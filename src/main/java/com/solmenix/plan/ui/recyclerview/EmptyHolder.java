/*
 * A view holder with no binding logic that only wraps the given item view.
 */
package com.solmenix.plan.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表无数据时的占位项
 */
public class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(View itemView) {
        super(itemView);
    }
}
