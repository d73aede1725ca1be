/*
 * Serializable view model for one plan, filled by PlanBU.toPlanVo with the PlanDto fields plus
 * ready-made display strings, and passed whole to PlanDetailActivity as an intent extra. The
 * grouped lists wrap it in TodayPlanBVo and ThisWeekPlanBVo rows.
 */
package com.solmenix.plan.module.plan.bean;

import java.io.Serializable;
import java.util.List;

public class PlanVo implements Serializable{

    /**
     * These three codes are separate from the PlanDto status codes; planStatus below holds the
     * PlanDto values as PlanBU copies them.
     */
    public static final int STATUS_DIS = 0;
    public static final int STATUS_NOR = 1;
    public static final int STATUS_SEL = 2;
    /**
     * The fields from planId to planWeekNumStr are public and can be set directly as well as
     * through the setters, while the rest are reached only through accessors.
     */
    public int planId;
    public String planName;
    /**
     * Holds the full drawable resource name built by PlanBU, not the raw token kept in PlanDto.
     */
    public String planImg;
    public long planStartDate;
    /**
     * Start date already formatted as year-month-day text, while planStartDate keeps the raw long.
     */
    public String planStartDateStr;
    public int planInterval;
    /**
     * Long interval label with its hour range, which toTodayPlanBVoList copies into header rows;
     * planIntervalStr2 is the short form. Both stay null for an interval outside the four PlanDto
     * codes.
     */
    public String planIntervalStr;
    public String planIntervalStr2;
    public int planExTime;
    public int planReStars;
    /**
     * Holds PlanDto status codes, which the adapter maps to status icon levels.
     */
    public int planStatus;
    public int planWeekNum;
    /**
     * Weekday name plus the (MM.dd) date, or null when planWeekNum is 0. toThisWeekBVoList groups
     * rows by this text, so two plans share a header only when both the day and the date match.
     */
    public String planWeekNumStr;
    private int flagDayNum;
    private String flagTags;
    private int planNoWeek;
    private int planNoDay;
    private String planGreet1;
    private String planGreet2;
    private String planEventInfo;
    private int isNewestMedal; //是否有最新获得的勋章（0 无最新勋章 | 1 有最新勋章）
    /**
     * Shared with the source PlanDto, since PlanBU passes the same list reference.
     */
    private List<Integer> recordMedalList; //已拥有的勋章列表

    public PlanVo() {
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanImg() {
        return planImg;
    }

    public void setPlanImg(String planImg) {
        this.planImg = planImg;
    }

    public long getPlanStartDate() {
        return planStartDate;
    }

    public void setPlanStartDate(long planStartDate) {
        this.planStartDate = planStartDate;
    }

    public int getPlanInterval() {
        return planInterval;
    }

    public void setPlanInterval(int planInterval) {
        this.planInterval = planInterval;
    }

    public String getPlanIntervalStr() {
        return planIntervalStr;
    }

    public void setPlanIntervalStr(String planIntervalStr) {
        this.planIntervalStr = planIntervalStr;
    }

    public int getPlanExTime() {
        return planExTime;
    }

    public void setPlanExTime(int planExTime) {
        this.planExTime = planExTime;
    }

    public int getPlanReStars() {
        return planReStars;
    }

    public void setPlanReStars(int planReStars) {
        this.planReStars = planReStars;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    public int getPlanWeekNum() {
        return planWeekNum;
    }

    public void setPlanWeekNum(int planWeekNum) {
        this.planWeekNum = planWeekNum;
    }

    public String getPlanWeekNumStr() {
        return planWeekNumStr;
    }

    public void setPlanWeekNumStr(String planWeekNumStr) {
        this.planWeekNumStr = planWeekNumStr;
    }

    public String getPlanStartDateStr() {
        return planStartDateStr;
    }

    public void setPlanStartDateStr(String planStartDateStr) {
        this.planStartDateStr = planStartDateStr;
    }

    public String getPlanIntervalStr2() {
        return planIntervalStr2;
    }

    public void setPlanIntervalStr2(String planIntervalStr2) {
        this.planIntervalStr2 = planIntervalStr2;
    }

    public int getFlagDayNum() {
        return flagDayNum;
    }

    public void setFlagDayNum(int flagDayNum) {
        this.flagDayNum = flagDayNum;
    }

    public String getFlagTags() {
        return flagTags;
    }

    public void setFlagTags(String flagTags) {
        this.flagTags = flagTags;
    }

    public int getPlanNoWeek() {
        return planNoWeek;
    }

    public void setPlanNoWeek(int planNoWeek) {
        this.planNoWeek = planNoWeek;
    }

    public int getPlanNoDay() {
        return planNoDay;
    }

    public void setPlanNoDay(int planNoDay) {
        this.planNoDay = planNoDay;
    }

    public String getPlanGreet1() {
        return planGreet1;
    }

    public void setPlanGreet1(String planGreet1) {
        this.planGreet1 = planGreet1;
    }

    public String getPlanGreet2() {
        return planGreet2;
    }

    public void setPlanGreet2(String planGreet2) {
        this.planGreet2 = planGreet2;
    }

    public String getPlanEventInfo() {
        return planEventInfo;
    }

    public void setPlanEventInfo(String planEventInfo) {
        this.planEventInfo = planEventInfo;
    }

    public int getIsNewestMedal() {
        return isNewestMedal;
    }

    public void setIsNewestMedal(int isNewestMedal) {
        this.isNewestMedal = isNewestMedal;
    }

    public List<Integer> getRecordMedalList() {
        return recordMedalList;
    }

    public void setRecordMedalList(List<Integer> recordMedalList) {
        this.recordMedalList = recordMedalList;
    }
}
