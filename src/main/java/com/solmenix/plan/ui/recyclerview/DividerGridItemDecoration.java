/*
 * Draws the theme's listDivider drawable below and to the right of every visible child of a
 * RecyclerView. The constructor resolves the drawable once; getItemOffsets reserves its intrinsic
 * width on the right and its height at the bottom of each item, and onDraw paints into that
 * reserved space. When the theme supplies no divider, no space is reserved and nothing is drawn.
 */
package com.solmenix.plan.ui.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分割线（系统 listDivider），画在每项的右边和下边
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        // The TypedArray is recycled once the drawable has been read.
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs one divider width past the child's right edge so it also fills
            // the corner where the two lines meet.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + divider.getIntrinsicWidth(), child.getBottom() + divider.getIntrinsicHeight());
            divider.draw(c);
            // The right strip spans only the child's own height; the corner is already covered by
            // the bottom strip.
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + divider.getIntrinsicWidth(), child.getBottom());
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider != null) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }
}
