/*
 * Holds schedule progress in a shape ready for display: beside the raw fields it carries the
 * marked days and statuses as integer lists and the start and end dates as formatted strings.
 * TargetScheduleBU.toScheduleVo fills the derived lists and strings and the five day counts from a
 * TargetScheduleDto; plain getters and setters expose every field.
 */
package com.solmenix.plan.module.targetmanage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 日程计划进度 --   业务展示实体类
 */
public class TargetScheduleVo implements Serializable {

    /**
     * 标记了日期
     */
    private String flagMonthlyDate;

    /**
     * Parsed from the Dto's comma-separated flagMonthlyDate; "1,15" becomes [1, 15], and an empty
     * source gives an empty list rather than null.
     */
    private List<Integer> flagDateList;

    /**
     * 标记了日期的状态
     */
    private String flagMonthlyStatus;

    /**
     * Parsed from flagMonthlyStatus the same way but independently of flagDateList, so their
     * lengths are not compared.
     */
    private List<Integer> flagStatusList;

    /**
     * 开始日期
     */
    private long flagAddDate;

    /**
     * Set by toScheduleVo to DateUtil.getDateStr applied to the Dto's flagAddDate.
     */
    private String flagAddDateStr;

    /**
     * 结束日期
     */

    private long flagEndDate;

    /**
     * Built like flagAddDateStr, from the Dto's flagEndDate.
     */
    private String flagEndDateStr;


    /**
     * 共计天数
     */
    private int flagDayNum;

    /**
     * 当前已进行汇总时间到今天
     */
    private int flagAlreadyDayNum;

    /**
     * 已完成天数
     */
    private int flagFinishDayNum;

    /**
     * 未完成天数
     */
    private int flagUnFinishDayNum;

    /**
     * 进行中天数
     */
    private int flagCarryOnDayNum;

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

    /**
     * Copied unchanged from the Dto's total, along with the four counts that follow it.
     */
    public int getFlagDayNum() {
        return flagDayNum;
    }

    public void setFlagDayNum(int flagDayNum) {
        this.flagDayNum = flagDayNum;
    }

    public int getFlagAlreadyDayNum() {
        return flagAlreadyDayNum;
    }

    public void setFlagAlreadyDayNum(int flagAlreadyDayNum) {
        this.flagAlreadyDayNum = flagAlreadyDayNum;
    }

    public int getFlagFinishDayNum() {
        return flagFinishDayNum;
    }

    public void setFlagFinishDayNum(int flagFinishDayNum) {
        this.flagFinishDayNum = flagFinishDayNum;
    }

    public int getFlagUnFinishDayNum() {
        return flagUnFinishDayNum;
    }

    public void setFlagUnFinishDayNum(int flagUnFinishDayNum) {
        this.flagUnFinishDayNum = flagUnFinishDayNum;
    }

    public int getFlagCarryOnDayNum() {
        return flagCarryOnDayNum;
    }

    public void setFlagCarryOnDayNum(int flagCarryOnDayNum) {
        this.flagCarryOnDayNum = flagCarryOnDayNum;
    }

    public String getFlagMonthlyDate() {
        return flagMonthlyDate;
    }

    public void setFlagMonthlyDate(String flagMonthlyDate) {
        this.flagMonthlyDate = flagMonthlyDate;
    }

    public List<Integer> getFlagDateList() {
        return flagDateList;
    }

    /**
     * Keeps the list reference it is given; toScheduleVo passes a new ArrayList on each call, so
     * Vos built there share no list.
     */
    public void setFlagDateList(List<Integer> flagDateList) {
        this.flagDateList = flagDateList;
    }

    public String getFlagMonthlyStatus() {
        return flagMonthlyStatus;
    }

    public void setFlagMonthlyStatus(String flagMonthlyStatus) {
        this.flagMonthlyStatus = flagMonthlyStatus;
    }

    public List<Integer> getFlagStatusList() {
        return flagStatusList;
    }

    public void setFlagStatusList(List<Integer> flagStatusList) {
        this.flagStatusList = flagStatusList;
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
}
