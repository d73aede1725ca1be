/*
 * Serializable carrier for one target's raw fields, exposed both as public fields and as getters
 * and setters. TargetBU.toTargetVo reads it to build a TargetVo.
 */
package com.solmenix.plan.module.plan.bean;

import java.io.Serializable;

public class TargetDto implements Serializable {

    public String flagId;

    public String flagName;

    /**
     * A value of 0 is treated by TargetBU as "no end date" and is not formatted.
     */
    public long flagEndDate;

    /**
     * A value of 0 is treated by TargetBU as "no start date" and is not formatted.
     */
    public long flagAddDate;

    /**
     * Key that TargetBU inserts into the icon resource name; empty means no icon.
     */
    public String flagImg;

    //目标的总时长
    public int flagDayNum;

    //目标单次时长
    public int flagExTime;

    //达成目标星数
    public int flagReStars;

    //(选中投放周、时段 ：如1/1,2/1等匹配周1的时段1)如：周数，时段数按0开始
    public String flagWeekSet;

    /**
     * Comma-separated tag values, which TargetBU splits into a list.
     */
    public String flagTags;

    public String getFlagName() {
        return flagName;
    }

    public void setFlagName(String flagName) {
        this.flagName = flagName;
    }

    public String getFlagImg() {
        return flagImg;
    }

    public void setFlagImg(String flagImg) {
        this.flagImg = flagImg;
    }

    public String getFlagWeekSet() {
        return flagWeekSet;
    }

    public void setFlagWeekSet(String flagWeekSet) {
        this.flagWeekSet = flagWeekSet;
    }

    public int getFlagDayNum() {
        return flagDayNum;
    }

    public void setFlagDayNum(int flagDayNum) {
        this.flagDayNum = flagDayNum;
    }

    public int getFlagExTime() {
        return flagExTime;
    }

    public void setFlagExTime(int flagExTime) {
        this.flagExTime = flagExTime;
    }

    public int getFlagReStars() {
        return flagReStars;
    }

    public void setFlagReStars(int flagReStars) {
        this.flagReStars = flagReStars;
    }

    public String getFlagTags() {
        return flagTags;
    }

    public void setFlagTags(String flagTags) {
        this.flagTags = flagTags;
    }

    public String getFlagId() {
        return flagId;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public long getFlagAddDate() {
        return flagAddDate;
    }

    public void setFlagAddDate(long flagAddDate) {
        this.flagAddDate = flagAddDate;
    }

    public long getFlagEndDate() {
        return flagEndDate;
    }

    public void setFlagEndDate(long flagEndDate) {
        this.flagEndDate = flagEndDate;
    }
}
