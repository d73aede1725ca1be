/*
 * Display-side copy of a tag, with the fields of TagDto plus an isCheck flag that marks whether
 * the tag is selected in the picker. TagBU fills it from a TagDto and sets isCheck from a list of
 * checked names. SelTargetTagAdapter then changes isCheck on taps and reads it to set radio
 * buttons and to build the list of checked names.
 */
package com.solmenix.plan.module.addtarget.bean;

/***
 * 规划标签的视图对象
 *
 */
public class TagVo{
    public String flagTagId;//标签id
    public String  flagTagName;// 标签名
    /**
     * Defaults to false; besides isCheck() and setCheck, the field is public and can be written
     * directly.
     */
    public boolean isCheck; // 标签是否被选中
    private long flagTagAddDate;// 标签添加时间
    private long flagTagEndDate;// 标签结束时间
    /**
     * Uses the TagDto.FLAG_STATUS_* values, copied across by TagBU.
     */
    private int flagTagStatus;// 标签目前状态,0表示正在进行，1表示已经过期
    private String flagTagDayNum; // 目标天数描述
    private int flagTagRecStatus;// 标签推荐状态，见TagDto.FLAG_RECD_STATUS_*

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

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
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
