/*
 * Holds a week summary in an older, deprecated shape. It has the same overall counters, blessing
 * text and image as GrowupWeekSummaryDto, plus a tag String and a list of GrowupWeekPlanDto2 rows.
 * It has no per-day time list and no class statistics. Fields are public and also reachable
 * through plain getters and setters.
 */
package com.solmenix.plan.module.growup.bean;

import java.io.Serializable;
import java.util.List;

/**
 * GrowupWeekSummaryDto holds the same week data with SummaryWeekTagDto rows.
 */
@Deprecated
public class GrowupWeekSummaryDto2 implements Serializable {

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
     growUpWeekTags:String
     growUpWeekTagList:List [ GrowupWeekPlanDto2 ]
     */
    public String growUpWeekId;
    public String growUpWeekName;
    /**
     * The int counters default to 0 when unset, not null, even where the note above lists Integer.
     */
    public int growUpWeekExTime;
    public int growUpWeekReStars;
    public int growUpWeekDayNum;
    public int growUpWeekFinishDay;
    public int growUpWeekUnFinishDay;
    public String growUpWeekBless;
    public String growUpWeekBlessImg;
    /**
     * A single String for the week's tags, kept next to the row list below. Nothing here keeps the
     * two in step.
     */
    public String growUpWeekTags;
    /**
     * Elements are GrowupWeekPlanDto2 rows, each with its own plan count, day counts, stars, time
     * and plan names.
     */
    public List<GrowupWeekPlanDto2> growUpWeekTagList;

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

    public String getGrowUpWeekTags() {
        return growUpWeekTags;
    }

    public void setGrowUpWeekTags(String growUpWeekTags) {
        this.growUpWeekTags = growUpWeekTags;
    }

    public List<GrowupWeekPlanDto2> getGrowUpWeekTagList() {
        return growUpWeekTagList;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setGrowUpWeekTagList(List<GrowupWeekPlanDto2> growUpWeekTagList) {
        this.growUpWeekTagList = growUpWeekTagList;
    }
}
