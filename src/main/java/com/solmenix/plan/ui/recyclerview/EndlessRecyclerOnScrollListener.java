/*
 * Calls onLoadMore when a scroll toward later items comes to rest with the last item fully
 * visible. onScrolled stores the latest direction in isSlidingUpward, and onScrollStateChanged
 * reads it once the list goes idle.
 */
package com.solmenix.plan.ui.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 上拉到最后一项时加载更多
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 是否向上滑动
     */
    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast assumes a LinearLayoutManager or a subclass; any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlidingUpward
                && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Each call overwrites the flag, so only the last step before idle counts; a dy of 0
        // clears it.
        isSlidingUpward = dy > 0;
    }

    /**
     * 加载更多
     */
    public abstract void onLoadMore();
}
