/*
 * Mutable holder for one slot's selection state in the plan time grid, with status meant to be one
 * of the three STATUS_ constants.
 */
package com.solmenix.plan.module.addtarget.bean;

/***
 * 选择计划时间表格中的一格（某周几的某时段）
 *
 */
public class Cell {
    /***
     * 不可选：日期范围内没有这一天
     */
    public static final int STATUS_DISABLE = -1;
    /***
     * 可选，未选中
     */
    public static final int STATUS_NORMAL = 0;
    /***
     * 已选中
     */
    public static final int STATUS_SELECTED = 1;

    /**
     * The constructor and the setter store any int without checking it against the constants.
     */
    private int status;// 状态，见STATUS_*

    public Cell(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
