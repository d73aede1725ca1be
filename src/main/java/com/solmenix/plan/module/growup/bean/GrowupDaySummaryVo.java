/*
 * Holds a day summary ready for display, filled by GrowupBU.toGrowupDaySummayVo. Scalar fields
 * keep the DTO's values. growUpBlessImg and each plan's planImg hold prefixed resource names
 * instead of bare codes. Award lists are AwardBU-converted view types, while the plan and class
 * lists are the DTO's own list objects.
 */
package com.solmenix.plan.module.growup.bean;

import com.solmenix.plan.module.award.bean.HExAwardVo;
import com.solmenix.plan.module.award.bean.HUsAwardVo;

import java.io.Serializable;
import java.util.List;

/**
 * The fields are public as well as exposed through getters and setters.
 */
public class GrowupDaySummaryVo implements Serializable {


    public String growUpDayId;

    public String growUpDayName;

    public int growUpExTime;

    public int growUpReStars;

    public int growUpToDay;

    public int growUpFinishDay;

    public int growUpUnFinishDay;

    public String growUpBless;

    /**
     * After conversion this holds "ico_growup_face_" followed by the DTO's code, for example
     * "ico_growup_face_2".
     */
    public String growUpBlessImg;

    /**
     * This is the same list object as the DTO's planScheduleList, with each planImg rewritten as
     * "ico_target_ico_<code>_nor". Changes made through this field also affect the DTO.
     */
    public List<SummaryPlanDto> planScheduleDtoList;

    /**
     * AwardBU.toHExAwardVoList builds this from the DTO's prizeExList.
     */
    public List<HExAwardVo> prizeExVoList;

    /**
     * AwardBU.toHUsAwardVoList builds this from the DTO's prizeUseList.
     */
    public List<HUsAwardVo> prizeUseVoList;

    /**
     * Keeps the DTO's ClassStatisticsDto type and list object, with no conversion.
     */
    public List<ClassStatisticsDto> planClassDtoList;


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

    public void setGrowUpBlessImg(String growUpBlessImg) {
        this.growUpBlessImg = growUpBlessImg;
    }

    public List<SummaryPlanDto> getPlanScheduleDtoList() {
        return planScheduleDtoList;
    }

    /**
     * GrowupBU calls this before iterating getPlanScheduleDtoList, so its loop walks whatever list
     * is stored here. The reference is kept, not copied.
     */
    public void setPlanScheduleDtoList(List<SummaryPlanDto> planScheduleDtoList) {
        this.planScheduleDtoList = planScheduleDtoList;
    }

    public List<HExAwardVo> getPrizeExVoList() {
        return prizeExVoList;
    }

    public void setPrizeExVoList(List<HExAwardVo> prizeExVoList) {
        this.prizeExVoList = prizeExVoList;
    }

    public List<HUsAwardVo> getPrizeUseVoList() {
        return prizeUseVoList;
    }

    public void setPrizeUseVoList(List<HUsAwardVo> prizeUseVoList) {
        this.prizeUseVoList = prizeUseVoList;
    }

    public List<ClassStatisticsDto> getPlanClassDtoList() {
        return planClassDtoList;
    }

    public void setPlanClassDtoList(List<ClassStatisticsDto> planClassDtoList) {
        this.planClassDtoList = planClassDtoList;
    }
}
