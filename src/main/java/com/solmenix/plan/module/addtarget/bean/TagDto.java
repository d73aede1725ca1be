/*
 * Holds one tag as read from the server: its id, name, add and end times, running or expired
 * status, day-count text and recommendation status. The class only stores values, and TagBU copies
 * each field into a TagVo for display. It implements Serializable, so instances can go through
 * Java serialization.
 */
package com.solmenix.plan.module.addtarget.bean;

import java.io.Serializable;

public class TagDto implements Serializable {

    /***
     * 未被推荐
     */
    public static final int FLAG_RECD_STATUS_NO_RECD = 0;
    /***
     * 热门标签
     */
    public static final int FLAG_RECD_STATUS_HOT = 1;
    /***
     * 被推荐了
     */
    public static final int FLAG_RECD_STATUS_RECD = 2;
    /***
     * 最新标签
     */
    public static final int FLAG_RECD_STATUS_NEW = 3;

    /***
     * 标签状态，正在进行
     */
    public static final int FLAG_STATUS_RUNNING = 0;

    /***
     * 标签状态，已过期
     */
    public static final int FLAG_STATUS_FINISH = 1;

    private String flagTagId;//标签id
    private String flagTagName;// 标签名
    /**
     * The add and end times are raw long values; nothing here converts or compares them.
     */
    private long flagTagAddDate;// 标签添加时间
    private long flagTagEndDate;// 标签结束时间
    /**
     * The expected values are FLAG_STATUS_RUNNING (0) and FLAG_STATUS_FINISH (1), but any int is
     * stored as given.
     */
    private int flagTagStatus;// 标签目前状态,0表示正在进行，1表示已经过期
    /**
     * This is display text, not a number; SelTargetTagAdapter puts it straight into a TextView.
     */
    private String flagTagDayNum; // 目标天数描述
    /**
     * Meant to hold one of the four FLAG_RECD_STATUS_* codes, 0 to 3; any int is stored as given.
     */
    private int flagTagRecStatus;// 标签推荐状态，见FLAG_RECD_STATUS_*

    public String getFlagTagId() {
        return flagTagId;
    }

    public void setFlagTagId(String flagTagId) {
        this.flagTagId = flagTagId;
    }

    public String getFlagTagName() {
        return flagTagName;
    }

    public void setFlagTagName(String flagTagName) {
        this.flagTagName = flagTagName;
    }

    public long getFlagTagAddDate() {
        return flagTagAddDate;
    }

    public void setFlagTagAddDate(long flagTagAddDate) {
        this.flagTagAddDate = flagTagAddDate;
    }

    public long getFlagTagEndDate() {
        return flagTagEndDate;
    }

    public void setFlagTagEndDate(long flagTagEndDate) {
        this.flagTagEndDate = flagTagEndDate;
    }

    public int getFlagTagStatus() {
        return flagTagStatus;
    }

    public void setFlagTagStatus(int flagTagStatus) {
        this.flagTagStatus = flagTagStatus;
    }

    public String getFlagTagDayNum() {
        return flagTagDayNum;
    }

    public void setFlagTagDayNum(String flagTagDayNum) {
        this.flagTagDayNum = flagTagDayNum;
    }

    public int getFlagTagRecStatus() {
        return flagTagRecStatus;
    }

    public void setFlagTagRecStatus(int flagTagRecStatus) {
        this.flagTagRecStatus = flagTagRecStatus;
    }

}
