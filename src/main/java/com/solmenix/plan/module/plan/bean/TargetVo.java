/*
 * Serializable display form of a target, filled by TargetBU.toTargetVo from a TargetDto. Next to
 * the raw values it holds the formatted date strings, an icon resource name, the parsed schedule
 * in two parallel lists, and the tag list. Setters store the given list references as they are.
 */
package com.solmenix.plan.module.plan.bean;

import com.solmenix.plan.module.addtarget.bean.TargetDateVo;

import java.io.Serializable;
import java.util.ArrayList;

public class TargetVo implements Serializable {

    public String flagId;

    public String flagName;

    public long flagEndDate;

    public long flagAddDate;

    /**
     * Set from DateUtil.getDateStr only when flagAddDate is nonzero; otherwise null.
     */
    public String flagAddDateStr;

    /**
     * Set only when flagEndDate is nonzero; otherwise null.
     */
    public String flagEndDateStr;

    //目标的总时长
    public int flagDayNum;

    //目标单次时长
    public int flagExTime;

    /**
     * Not filled by TargetBU; only set through setFlagExTimeStr.
     */
    public String flagExTimeStr;

    //达成目标星数
    public int flagReStars;

    //目标图标
    public String flagImg;

    //是否选中
    public boolean isCheck;

    //目标图标资源名
    public String flagImgRes;

    /**
     * Not set by TargetBU; starts at 0.
     */
    public int flagImgLevel;

    //(选中投放周、时段 ：如1/1,2/1等匹配周1的时段1)如：周数，时段数按0开始
    public String flagWeekSet;

    //目标计划时间-装置（str）
    public ArrayList<String> dateSelectDtoStrList;

    //目标计划时间-实际（vo）
    public ArrayList<TargetDateVo> targetDateVoList;

    //目标对应的标签-装置（str）
    public ArrayList<String> tagSelectDtoStrList;


    public String getFlagName() {
        return flagName;
    }

    public void setFlagName(String flagName) {
        this.flagName = flagName;
    }

    public int getFlagExTime() {
        return flagExTime;
    }

    public void setFlagExTime(int flagExTime) {
        this.flagExTime = flagExTime;
    }

    public String getFlagExTimeStr() {
        return flagExTimeStr;
    }

    public void setFlagExTimeStr(String flagExTimeStr) {
        this.flagExTimeStr = flagExTimeStr;
    }

    public int getFlagReStars() {
        return flagReStars;
    }

    public void setFlagReStars(int flagReStars) {
        this.flagReStars = flagReStars;
    }

    public String getFlagAddDateStr() {
        return flagAddDateStr;
    }

    public void setFlagAddDateStr(String flagAddDateStr) {
        this.flagAddDateStr = flagAddDateStr;
    }

    public String getFlagEndDateStr() {
        return flagEndDateStr;
    }

    public void setFlagEndDateStr(String flagEndDateStr) {
        this.flagEndDateStr = flagEndDateStr;
    }

    public String getFlagId() {
        return flagId;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public String getFlagWeekSet() {
        return flagWeekSet;
    }

    public void setFlagWeekSet(String flagWeekSet) {
        this.flagWeekSet = flagWeekSet;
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

    public int getFlagDayNum() {
        return flagDayNum;
    }

    public void setFlagDayNum(int flagDayNum) {
        this.flagDayNum = flagDayNum;
    }

    public String getFlagImg() {
        return flagImg;
    }

    public void setFlagImg(String flagImg) {
        this.flagImg = flagImg;
    }

    public String getFlagImgRes() {
        return flagImgRes;
    }

    public void setFlagImgRes(String flagImgRes) {
        this.flagImgRes = flagImgRes;
    }

    public int getFlagImgLevel() {
        return flagImgLevel;
    }

    public void setFlagImgLevel(int flagImgLevel) {
        this.flagImgLevel = flagImgLevel;
    }

    public ArrayList<String> getDateSelectDtoStrList() {
        return dateSelectDtoStrList;
    }

    public void setDateSelectDtoStrList(ArrayList<String> dateSelectDtoStrList) {
        this.dateSelectDtoStrList = dateSelectDtoStrList;
    }

    public ArrayList<TargetDateVo> getTargetDateVoList() {
        return targetDateVoList;
    }

    public void setTargetDateVoList(ArrayList<TargetDateVo> targetDateVoList) {
        this.targetDateVoList = targetDateVoList;
    }

    public ArrayList<String> getTagSelectDtoStrList() {
        return tagSelectDtoStrList;
    }

    public void setTagSelectDtoStrList(ArrayList<String> tagSelectDtoStrList) {
        this.tagSelectDtoStrList = tagSelectDtoStrList;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
