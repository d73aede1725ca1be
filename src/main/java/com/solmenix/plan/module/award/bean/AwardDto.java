/*
 * Holds one redeemable prize as plain fields with matching getters and setters: an id, a name, an
 * icon string, a star cost, a remaining stock count and an add time stored as a long. It does no
 * validation or conversion of its own. Being Serializable, it can be put whole into an Intent
 * extra or a Bundle.
 */
package com.solmenix.plan.module.award.bean;

import java.io.Serializable;

/**
 * 可兑换奖励
 */
public class AwardDto implements Serializable {

    /**
     * 奖励id
     */
    private int prizeId;
    /**
     * 奖励名称
     */
    private String prizeName;
    /**
     * 奖励图标
     */
    private String prizeImg;
    /**
     * 兑换所需星星
     */
    private int prizeStars;
    /**
     * 剩余可兑换次数
     */
    private int prizeStockNum;
    /**
     * 奖励添加时间
     */
    private long prizeAddDate;

    public int getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeImg() {
        return prizeImg;
    }

    public void setPrizeImg(String prizeImg) {
        this.prizeImg = prizeImg;
    }

    public int getPrizeStars() {
        return prizeStars;
    }

    public void setPrizeStars(int prizeStars) {
        this.prizeStars = prizeStars;
    }

    public int getPrizeStockNum() {
        return prizeStockNum;
    }

    public void setPrizeStockNum(int prizeStockNum) {
        this.prizeStockNum = prizeStockNum;
    }

    /**
     * The add time is kept as a raw long; nothing in this class fixes its unit or time zone.
     */
    public long getPrizeAddDate() {
        return prizeAddDate;
    }

    public void setPrizeAddDate(long prizeAddDate) {
        this.prizeAddDate = prizeAddDate;
    }
}
