/*
 * Carries schedule progress as returned by the getFlagProgress request in PresenterTargetSchedule:
 * marked days and their statuses as comma-separated integer strings, start and end dates as longs,
 * and five day counts. TargetScheduleBU.toScheduleVo reads these fields to build a
 * TargetScheduleVo for display.
 */
package com.solmenix.plan.module.targetmanage.bean;

import java.io.Serializable;

/**
 * 日程计划进度 --   业务实体类
 */
public class TargetScheduleDto implements Serializable {



    /**
     * Flag ->  9.已完成进度，     0.正在执行中进度     -1.未完成进度
     */
    public static final int SCHEDULE_FINISH = 9;
    public static final int SCHEDULE_DOING = 0;
    public static final int SCHEDULE_UNFINISH = -1;

    /**
     * 标记了日期
     */
    private String flagMonthlyDate;

    /**
     * 标记了日期的状态
     */
    private String flagMonthlyStatus;

    /**
     * 开始日期
     */
    private long flagAddDate;

    /**
     * 结束日期
     */
    private long flagEndDate;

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

    /**
     * Expected as comma-separated integers with no spaces, because TargetScheduleBU parses each
     * token with Integer.valueOf; null or empty yields an empty list.
     */
    public String getFlagMonthlyDate() {
        return flagMonthlyDate;
    }

    public void setFlagMonthlyDate(String flagMonthlyDate) {
        this.flagMonthlyDate = flagMonthlyDate;
    }

    /**
     * Parsed the same way into its own list; nothing pairs its entries with those of the date
     * string or checks that the counts match.
     */
    public String getFlagMonthlyStatus() {
        return flagMonthlyStatus;
    }

    public void setFlagMonthlyStatus(String flagMonthlyStatus) {
        this.flagMonthlyStatus = flagMonthlyStatus;
    }

    /**
     * Primitive, so 0 until set; TargetScheduleBU passes it to DateUtil.getDateStr to build
     * flagAddDateStr.
     */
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
     * The five counts are plain ints copied unchanged into the Vo; nothing here checks that
     * finished, unfinished and in-progress days add up to the total.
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
}
