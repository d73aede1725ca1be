/*
 * Display form of an exchanged reward, filled by AwardBU.toHExAwardVoList from an HExAwardDto.
 * Besides the copied fields it carries two derived values, the icon resource name and the exchange
 * date as text, which are computed once during conversion.
 */
package com.solmenix.plan.module.award.bean;

public class HExAwardVo {




    /**
     * 已兑换奖励id
     */
    private int hasExPrizeId;
    /**
     * 已兑换奖励名称
     */
    private String hasExPrizeName;
    /**
     * 已兑换奖励图标
     */
    private String hasExPrizeImg;
    /**
     * 已兑换奖励图标资源名
     */
    private String hasExPrizeImgRes;
    /**
     * 已兑换奖励星星
     */
    private int hasExPrizeStars;
    /**
     * 已兑换奖励状态是否使用
     * 0为未使用
     * 1为已使用
     */
    private int hasExPrizeStatus;
    /**
     * 已兑换奖励领取时间
     */
    private long hasExPrizeDate;



    /**
     * 已兑换奖励领取时间(日期文字)
     */
    private String hasExPrizeDateStr;

    /**
     * 已兑换奖励使用时间
     */
    private long hasExPrizeUseDate;

    public int getHasExPrizeId() {
        return hasExPrizeId;
    }

    public void setHasExPrizeId(int hasExPrizeId) {
        this.hasExPrizeId = hasExPrizeId;
    }

    public String getHasExPrizeName() {
        return hasExPrizeName;
    }

    public void setHasExPrizeName(String hasExPrizeName) {
        this.hasExPrizeName = hasExPrizeName;
    }

    public String getHasExPrizeImg() {
        return hasExPrizeImg;
    }

    /**
     * Changing the image here leaves hasExPrizeImgRes as it was; set both together to keep them
     * consistent.
     */
    public void setHasExPrizeImg(String hasExPrizeImg) {
        this.hasExPrizeImg = hasExPrizeImg;
    }

    public int getHasExPrizeStars() {
        return hasExPrizeStars;
    }

    public void setHasExPrizeStars(int hasExPrizeStars) {
        this.hasExPrizeStars = hasExPrizeStars;
    }

    public int getHasExPrizeStatus() {
        return hasExPrizeStatus;
    }

    /**
     * Uses the same 0/1 meaning as HExAwardDto.STATUS_UNUSED and STATUS_HAS_BEEN_USED.
     */
    public void setHasExPrizeStatus(int hasExPrizeStatus) {
        this.hasExPrizeStatus = hasExPrizeStatus;
    }

    public long getHasExPrizeDate() {
        return hasExPrizeDate;
    }

    /**
     * Does not update hasExPrizeDateStr, which AwardBU builds from this value with
     * DateUtil.getDateStr.
     */
    public void setHasExPrizeDate(long hasExPrizeDate) {
        this.hasExPrizeDate = hasExPrizeDate;
    }

    public long getHasExPrizeUseDate() {
        return hasExPrizeUseDate;
    }

    public void setHasExPrizeUseDate(long hasExPrizeUseDate) {
        this.hasExPrizeUseDate = hasExPrizeUseDate;
    }

    public String getHasExPrizeDateStr() {
        return hasExPrizeDateStr;
    }

    public void setHasExPrizeDateStr(String hasExPrizeDateStr) {
        this.hasExPrizeDateStr = hasExPrizeDateStr;
    }

    public String getHasExPrizeImgRes() {
        return hasExPrizeImgRes;
    }

    /**
     * AwardBU fills this as "ico_award_add_ico_" + image + "_nor"; for an image of "5" that is
     * "ico_award_add_ico_5_nor".
     */
    public void setHasExPrizeImgRes(String hasExPrizeImgRes) {
        this.hasExPrizeImgRes = hasExPrizeImgRes;
    }
}
