/*
 * Holds one row for today's plan list: an isGroup flag, a period index with its label, and the
 * PlanVo for that row.
 */
package com.solmenix.plan.module.plan.bean;

public class TodayPlanBVo {

    public boolean isGroup;

    //时段(0:上午/1:下午/2:晚上)
    public int planInterval;

    /**
     * Label for planInterval; TargetBU uses the same 0, 1, 2 to morning, afternoon and evening
     * mapping for its period labels.
     */
    public String planIntervalStr;

    public PlanVo planVo;


    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getPlanIntervalStr() {
        return planIntervalStr;
    }

    public void setPlanIntervalStr(String planIntervalStr) {
        this.planIntervalStr = planIntervalStr;
    }

    public PlanVo getPlanVo() {
        return planVo;
    }

    public void setPlanVo(PlanVo planVo) {
        this.planVo = planVo;
    }

    public int getPlanInterval() {
        return planInterval;
    }

    public void setPlanInterval(int planInterval) {
        this.planInterval = planInterval;
    }
}
