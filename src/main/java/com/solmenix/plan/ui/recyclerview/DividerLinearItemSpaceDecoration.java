/*
 * Adds a fixed blank gap after every item of a linear RecyclerView, below it when vertical and to
 * its right otherwise, without drawing anything.
 */
package com.solmenix.plan.ui.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmenix.plan.util.DisplayUtil;

/**
 * 线性列表项之间的空白间距（dp）
 */
public class DividerLinearItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    private final int orientation;

    public DividerLinearItemSpaceDecoration(Context context, int orientation, float spaceDp) {
        // The dp value is converted to pixels once here, and getItemOffsets reuses that pixel
        // value.
        this.space = DisplayUtil.dp2px(context, spaceDp);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets the gap too.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(0, 0, space, 0);
        }
    }
}
