/*
 * Holds one tag row of the deprecated week summary GrowupWeekSummaryDto2. It has plan,
 * finished-day and unfinished-day counts, stars and time, with plan names packed into a single
 * String.
 */
package com.solmenix.plan.module.growup.bean;

import java.io.Serializable;

/**
 * GrowupWeekSummaryDto's tag list holds SummaryWeekTagDto instead, which keeps plans as a list of
 * SimplePlanDto rather than one String.
 */
@Deprecated
public class GrowupWeekPlanDto2 implements Serializable {
    /**
     * flagTag:String
     planNum:Integer
     finishDay:Integer
     unFinishDay:Integer
     reStars:Integer
     exTime:Integer
     planNames:String
     */
    public String flagTag;
    /**
     * All counters are primitive ints and read as 0 when unset, not null.
     */
    public int planNum;
    public int finishDay;
    public int unFinishDay;
    public int reStars;
    public int exTime;
    public String planNames;

    public String getFlagTag() {
        return flagTag;
    }

    public void setFlagTag(String flagTag) {
        this.flagTag = flagTag;
    }

    public int getPlanNum() {
        return planNum;
    }

    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    public int getFinishDay() {
        return finishDay;
    }

    public void setFinishDay(int finishDay) {
        this.finishDay = finishDay;
    }

    public int getUnFinishDay() {
        return unFinishDay;
    }

    public void setUnFinishDay(int unFinishDay) {
        this.unFinishDay = unFinishDay;
    }

    public int getReStars() {
        return reStars;
    }

    public void setReStars(int reStars) {
        this.reStars = reStars;
    }

    public int getExTime() {
        return exTime;
    }

    public void setExTime(int exTime) {
        this.exTime = exTime;
    }

    public String getPlanNames() {
        return planNames;
    }

    public void setPlanNames(String planNames) {
        this.planNames = planNames;
    }
}
