/*
 * Holds one day's summary before display: scalar counters and texts, a bare face code, per-plan
 * progress rows, two award lists and class statistics. GrowupBU.toGrowupDaySummayVo reads it
 * through its getters and builds a GrowupDaySummaryVo. That call shares the plan and class lists
 * with the result instead of copying them, and it changes each plan's planImg in place.
 */
package com.solmenix.plan.module.growup.bean;

import com.solmenix.plan.module.award.bean.HExAwardDto;
import com.solmenix.plan.module.award.bean.HUsAwardDto;

import java.io.Serializable;
import java.util.List;

/**
 * The fields are public and also have getters and setters, so code can change them without a
 * setter. The int counters default to 0, not null, although the note below lists them as Integer.
 */
public class GrowupDaySummaryDto implements Serializable{


    /**
     * growUpDayId:String
     growUpDayName:String
     growUpExTime:Integer
     growUpReStars:Integer
     growUpToDay:Integer
     growUpFinishDay:Integer
     growUpUnFinishDay:Integer
     growUpBless:String
     growUpBlessImg:String
     */
    // 总结ID
    public String growUpDayId;
    // 总结日
    public String growUpDayName;
    // 用时
    public int growUpExTime;
    // 得星
    public int growUpReStars;

    // 应当完成
    public int growUpToDay;
    // 完成
    public int growUpFinishDay;
    // 未完成
    public int growUpUnFinishDay;
    // 祝福语
    public String growUpBless;

    // 表情图片
    public String growUpBlessImg;

    /**
     * GrowupBU hands this list object to the vo and rewrites each element's planImg from a bare
     * code to "ico_target_ico_<code>_nor". After conversion the DTO's elements hold the full name
     * too. The list must be non-null when converted.
     */
    public List<SummaryPlanDto> planScheduleList;

    /**
     * AwardBU.toHExAwardVoList turns this into the vo's prizeExVoList.
     */
    public List<HExAwardDto> prizeExList;

    /**
     * AwardBU.toHUsAwardVoList turns this into the vo's prizeUseVoList.
     */
    public List<HUsAwardDto> prizeUseList;

    /**
     * Passed to the vo as the same list object, so later edits on either side show in both.
     */
    public List<ClassStatisticsDto> planClassList;

    public String getGrowUpDayId() {
        return growUpDayId;
    }

    public void setGrowUpDayId(String growUpDayId) {
        this.growUpDayId = growUpDayId;
    }

    public String getGrowUpDayName() {
        return growUpDayName;
    }

    public void setGrowUpDayName(String growUpDayName) {
        this.growUpDayName = growUpDayName;
    }

    public int getGrowUpExTime() {
        return growUpExTime;
    }

    public void setGrowUpExTime(int growUpExTime) {
        this.growUpExTime = growUpExTime;
    }

    public int getGrowUpReStars() {
        return growUpReStars;
    }

    public void setGrowUpReStars(int growUpReStars) {
        this.growUpReStars = growUpReStars;
    }

    public int getGrowUpToDay() {
        return growUpToDay;
    }

    public void setGrowUpToDay(int growUpToDay) {
        this.growUpToDay = growUpToDay;
    }

    public int getGrowUpFinishDay() {
        return growUpFinishDay;
    }

    public void setGrowUpFinishDay(int growUpFinishDay) {
        this.growUpFinishDay = growUpFinishDay;
    }

    public int getGrowUpUnFinishDay() {
        return growUpUnFinishDay;
    }

    public void setGrowUpUnFinishDay(int growUpUnFinishDay) {
        this.growUpUnFinishDay = growUpUnFinishDay;
    }

    public String getGrowUpBless() {
        return growUpBless;
    }

    public void setGrowUpBless(String growUpBless) {
        this.growUpBless = growUpBless;
    }

    public String getGrowUpBlessImg() {
        return growUpBlessImg;
    }

    /**
     * Keep only the bare code here. GrowupBU prepends "ico_growup_face_", so a code "2" ends up as
     * "ico_growup_face_2", and a full name stored here would get the prefix a second time.
     */
    public void setGrowUpBlessImg(String growUpBlessImg) {
        this.growUpBlessImg = growUpBlessImg;
    }

    public List<SummaryPlanDto> getPlanScheduleList() {
        return planScheduleList;
    }

    public void setPlanScheduleList(List<SummaryPlanDto> planScheduleList) {
        this.planScheduleList = planScheduleList;
    }

    public List<HExAwardDto> getPrizeExList() {
        return prizeExList;
    }

    public void setPrizeExList(List<HExAwardDto> prizeExList) {
        this.prizeExList = prizeExList;
    }

    public List<HUsAwardDto> getPrizeUseList() {
        return prizeUseList;
    }

    public void setPrizeUseList(List<HUsAwardDto> prizeUseList) {
        this.prizeUseList = prizeUseList;
    }

    public List<ClassStatisticsDto> getPlanClassList() {
        return planClassList;
    }

    public void setPlanClassList(List<ClassStatisticsDto> planClassList) {
        this.planClassList = planClassList;
    }
}
