/*
 * Holds one row for the weekly plan list: an isGroup flag, a week-number label, and the PlanVo for
 * that row.
 */
package com.solmenix.plan.module.plan.bean;

public class ThisWeekPlanBVo {

    public boolean isGroup;

    public String planWeekNumStr;

    public PlanVo thisWeekPlanVo;


    /**
     * The boolean's accessors are named isGroup and setGroup.
     */
    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getPlanWeekNumStr() {
        return planWeekNumStr;
    }

    public void setPlanWeekNumStr(String planWeekNumStr) {
        this.planWeekNumStr = planWeekNumStr;
    }

    public PlanVo getThisWeekPlanVo() {
        return thisWeekPlanVo;
    }

    public void setThisWeekPlanVo(PlanVo thisWeekPlanVo) {
        this.thisWeekPlanVo = thisWeekPlanVo;
    }
}
