/*
 * Connects ItemTouchHelper gestures on a RecyclerView to an IItemTouchHelperAdapter. A long press
 * starts a vertical drag, and each step over another row passes both adapter positions to
 * onItemMove unless the dragged row is a TodayGroupHolder. The selected row is lifted with
 * translationZ 10 and set back to 0 when released, after which TodayContentHolder rows report
 * their final position through onItemChangeTo.
 */
package com.solmenix.plan.module.plan.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.solmenix.plan.util.GLog;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private IItemTouchHelperAdapter mAdapter;

    public MyItemTouchHelperCallback(IItemTouchHelperAdapter adapter){
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // 允许上下拖动，向右滑动
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Right swipe is declared here, but isItemViewSwipeEnabled returns false, so
        // ItemTouchHelper never starts a swipe from a touch.
        final int swipeFlags = ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    // 是否允许长按拖动
    @Override
    public boolean isLongPressDragEnabled() {
        // 返回true否则不能拖动
        return true;
    }

    // 是否可被左右滑动
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if(source instanceof TodayGroupHolder){ // source 是 today 第一个item时，不能进行拖动

            return false;
        }

        GLog.logE("move:"+source.getAdapterPosition()+" to:"+target.getAdapterPosition());
        TodayContentHolder holder = (TodayContentHolder)source;


        // 不同的Item之间移动
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the adapter has applied the move, so the drag
        // continues from the target position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 滑动后移除
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * Marked for API 21 because setTranslationZ exists only from that level.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // 当item被长按选中后，做一些特殊操作
            viewHolder.itemView.setTranslationZ(10);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // 完成拖动，恢复原样
        viewHolder.itemView.setTranslationZ(0);

        if(viewHolder instanceof TodayContentHolder){

            // 完成拖动后调用
            mAdapter.onItemChangeTo(viewHolder.getAdapterPosition());
        }
    }
}
