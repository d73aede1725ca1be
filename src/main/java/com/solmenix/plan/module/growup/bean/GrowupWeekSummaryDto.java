/*
 * Holds one week's summary: overall counters, a blessing text and image, per-day times, per-tag
 * breakdowns and class statistics. Compared with the deprecated GrowupWeekSummaryDto2, it drops
 * the single tag String and uses SummaryWeekTagDto rows in place of GrowupWeekPlanDto2. It also
 * adds the per-day time list and the class statistics. Fields are public and also exposed through
 * plain getters and setters, which store list references as given.
 */
package com.solmenix.plan.module.growup.bean;

import java.io.Serializable;
import java.util.List;

public class GrowupWeekSummaryDto implements Serializable {

    /**
     * growUpWeekId:String
     growUpWeekName:String
     growUpWeekExTime:Integer
     growUpWeekReStars:Integer
     growUpWeekDayNum:Integer
     growUpWeekFinishDay:Integer
     growUpWeekUnFinishDay:Integer
     growUpWeekBless:String
     growUpWeekBlessImg:String
     growUpWeekExTimeSevenDays:List [ Integer ]
     growUpWeekTagList:List [ SummaryWeekTagDto ]
     planClassList:List[ ClassStatisticsDto ]
     */
    public String growUpWeekId;
    public String growUpWeekName;
    /**
     * The int counters read as 0 when never set, although the note above lists them as Integer.
     */
    public int growUpWeekExTime;
    public int growUpWeekReStars;
    public int growUpWeekDayNum;
    public int growUpWeekFinishDay;
    public int growUpWeekUnFinishDay;
    public String growUpWeekBless;
    public String growUpWeekBlessImg;
    /**
     * Elements are boxed Integer values and may be null. Nothing in this class enforces a length
     * of seven.
     */
    public List<Integer> growUpWeekExTimeSevenDays;
    /**
     * Each SummaryWeekTagDto carries its own stars, time and day counts, plus the plans under that
     * tag.
     */
    public List<SummaryWeekTagDto> growUpWeekTagList;
    /**
     * Uses the same ClassStatisticsDto entries as the day summary, one count and name per entry.
     */
    public List<ClassStatisticsDto> planClassList;

    public String getGrowUpWeekId() {
        return growUpWeekId;
    }

    public void setGrowUpWeekId(String growUpWeekId) {
        this.growUpWeekId = growUpWeekId;
    }

    public String getGrowUpWeekName() {
        return growUpWeekName;
    }

    public void setGrowUpWeekName(String growUpWeekName) {
        this.growUpWeekName = growUpWeekName;
    }

    public int getGrowUpWeekExTime() {
        return growUpWeekExTime;
    }

    public void setGrowUpWeekExTime(int growUpWeekExTime) {
        this.growUpWeekExTime = growUpWeekExTime;
    }

    public int getGrowUpWeekReStars() {
        return growUpWeekReStars;
    }

    public void setGrowUpWeekReStars(int growUpWeekReStars) {
        this.growUpWeekReStars = growUpWeekReStars;
    }

    public int getGrowUpWeekDayNum() {
        return growUpWeekDayNum;
    }

    public void setGrowUpWeekDayNum(int growUpWeekDayNum) {
        this.growUpWeekDayNum = growUpWeekDayNum;
    }

    public int getGrowUpWeekFinishDay() {
        return growUpWeekFinishDay;
    }

    public void setGrowUpWeekFinishDay(int growUpWeekFinishDay) {
        this.growUpWeekFinishDay = growUpWeekFinishDay;
    }

    public int getGrowUpWeekUnFinishDay() {
        return growUpWeekUnFinishDay;
    }

    public void setGrowUpWeekUnFinishDay(int growUpWeekUnFinishDay) {
        this.growUpWeekUnFinishDay = growUpWeekUnFinishDay;
    }

    public String getGrowUpWeekBless() {
        return growUpWeekBless;
    }

    public void setGrowUpWeekBless(String growUpWeekBless) {
        this.growUpWeekBless = growUpWeekBless;
    }

    public String getGrowUpWeekBlessImg() {
        return growUpWeekBlessImg;
    }

    public void setGrowUpWeekBlessImg(String growUpWeekBlessImg) {
        this.growUpWeekBlessImg = growUpWeekBlessImg;
    }

    public List<Integer> getGrowUpWeekExTimeSevenDays() {
        return growUpWeekExTimeSevenDays;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show here.
     */
    public void setGrowUpWeekExTimeSevenDays(List<Integer> growUpWeekExTimeSevenDays) {
        this.growUpWeekExTimeSevenDays = growUpWeekExTimeSevenDays;
    }

    public List<SummaryWeekTagDto> getGrowUpWeekTagList() {
        return growUpWeekTagList;
    }

    public void setGrowUpWeekTagList(List<SummaryWeekTagDto> growUpWeekTagList) {
        // Stores the given list, not a copy, so rows added to it afterwards appear in this
        // summary.
        this.growUpWeekTagList = growUpWeekTagList;
    }

    public List<ClassStatisticsDto> getPlanClassList() {
        return planClassList;
    }

    public void setPlanClassList(List<ClassStatisticsDto> planClassList) {
        this.planClassList = planClassList;
    }
}
