/*
 * Holds one plan's row in a day summary: a name, an icon, and day counts. GrowupBU rewrites
 * planImg in place on these objects. The same instances end up in both the day summary DTO and its
 * view object.
 */
package com.solmenix.plan.module.growup.bean;

import java.io.Serializable;

public class SummaryPlanDto implements Serializable{

    /**
     * planName:String
     planImg:String
     flagDayNum:Integer
     */

    // 计划名称
    public String planName;
    /**
     * Holds a bare icon code before conversion and "ico_target_ico_<code>_nor" after it. For code
     * "5" that is "ico_target_ico_5_nor".
     */
    public String planImg;

    // 用于筛选包含该计划的天数
    public int flagDayNum;

    public int planNoDay;
    // 完成
    public int planFinishDay;


    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanImg() {
        return planImg;
    }

    /**
     * Stores any value as given, so a full name written here before conversion ends up with a
     * doubled prefix.
     */
    public void setPlanImg(String planImg) {
        this.planImg = planImg;
    }

    public int getFlagDayNum() {
        return flagDayNum;
    }

    public void setFlagDayNum(int flagDayNum) {
        this.flagDayNum = flagDayNum;
    }

    public int getPlanNoDay() {
        return planNoDay;
    }

    public void setPlanNoDay(int planNoDay) {
        this.planNoDay = planNoDay;
    }

    public int getPlanFinishDay() {
        return planFinishDay;
    }

    public void setPlanFinishDay(int planFinishDay) {
        this.planFinishDay = planFinishDay;
    }
}
