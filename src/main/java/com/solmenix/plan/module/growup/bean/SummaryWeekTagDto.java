/*
 * Holds one tag's figures within a week summary: stars, time, day counts, and the plans under that
 * tag as SimplePlanDto entries. GrowupWeekSummaryDto keeps a list of these in growUpWeekTagList.
 * Unlike GrowupWeekPlanDto2, it stores plans as a list rather than one String of names.
 */
package com.solmenix.plan.module.growup.bean;

import java.io.Serializable;
import java.util.List;

public class SummaryWeekTagDto implements Serializable {

    /**
     * flagTag:String
     planExStars:Integer
     planExTime:Integer
     weekDayNum:Integer
     weekFinishDay:Integer
     growUpWeekPlanList:List [ SimplePlanDto ]
     */
    public String flagTag;
    /**
     * The primitive int counters read as 0 when unset.
     */
    public int planExStars;
    public int planExTime;
    public int weekDayNum;
    public int weekFinishDay;
    /**
     * Stored by reference through the setter, and null until one is set.
     */
    public List<SimplePlanDto> growUpWeekPlanList;

    public String getFlagTag() {
        return flagTag;
    }

    public void setFlagTag(String flagTag) {
        this.flagTag = flagTag;
    }

    public int getPlanExStars() {
        return planExStars;
    }

    public void setPlanExStars(int planExStars) {
        this.planExStars = planExStars;
    }

    public int getPlanExTime() {
        return planExTime;
    }

    public void setPlanExTime(int planExTime) {
        this.planExTime = planExTime;
    }

    public int getWeekDayNum() {
        return weekDayNum;
    }

    public void setWeekDayNum(int weekDayNum) {
        this.weekDayNum = weekDayNum;
    }

    public int getWeekFinishDay() {
        return weekFinishDay;
    }

    public void setWeekFinishDay(int weekFinishDay) {
        this.weekFinishDay = weekFinishDay;
    }

    public List<SimplePlanDto> getGrowUpWeekPlanList() {
        return growUpWeekPlanList;
    }

    /**
     * Keeps the caller's list itself, so later edits to it show in this row.
     */
    public void setGrowUpWeekPlanList(List<SimplePlanDto> growUpWeekPlanList) {
        this.growUpWeekPlanList = growUpWeekPlanList;
    }
}
