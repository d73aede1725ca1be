/*
 * Draws a drawable divider after every item of a linear RecyclerView and reserves matching space
 * for it. getItemOffsets opens a gap after each item the size of the drawable's intrinsic height
 * (vertical) or width (horizontal), and onDraw paints the drawable into that gap. Both methods do
 * nothing when the drawable is null.
 */
package com.solmenix.plan.ui.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表的分割线（默认为系统 listDivider）
 */
public class DividerLinearItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    private final int orientation;

    public DividerLinearItemDecoration(Context context, int orientation) {
        // The TypedArray may be recycled only after getDrawable has read index 0. A theme without
        // listDivider leaves the divider null, so the decoration then draws and reserves nothing.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    public DividerLinearItemDecoration(Context context, int drawableId, int orientation) {
        divider = ContextCompat.getDrawable(context, drawableId);
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Any orientation other than VERTICAL is handled as horizontal, here and in
            // getItemOffsets.
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // Example: a child whose bottom is at 200px, with a 2px-tall divider, gets bounds
                // from y=200 to 202, spanning the parent's width inside its left and right
                // padding.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
