/*
 * Lets a touch helper callback report drags, removals and finished drags to a list adapter.
 */
package com.solmenix.plan.module.plan.adapter;

public interface IItemTouchHelperAdapter {

    // 操作移动到的那个位置
    void onItemMove(int fromPosition, int toPosition);

    // 操作移出
    void onItemDismiss(int adapterPosition);

    // 完成拖动
    void onItemChangeTo(int adapterPosition);

}
