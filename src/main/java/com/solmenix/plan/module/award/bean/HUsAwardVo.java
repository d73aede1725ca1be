/*
 * Display form of a used reward, built by AwardBU.toHUsAwardVo from an HUsAwardDto.
 */
package com.solmenix.plan.module.award.bean;

import java.io.Serializable;

public class HUsAwardVo implements Serializable{

    /**
     * 已使用奖励id
     */
    private int hasUsePrizeId;
    /**
     * 已使用奖励名称
     */
    private String hasUsePrizeName;
    /**
     * 已使用奖励图标
     */
    private String hasUsePrizeImg;

    public int getHasUsePrizeId() {
        return hasUsePrizeId;
    }

    public void setHasUsePrizeId(int hasUsePrizeId) {
        this.hasUsePrizeId = hasUsePrizeId;
    }

    public String getHasUsePrizeName() {
        return hasUsePrizeName;
    }

    public void setHasUsePrizeName(String hasUsePrizeName) {
        this.hasUsePrizeName = hasUsePrizeName;
    }

    public String getHasUsePrizeImg() {
        return hasUsePrizeImg;
    }

    public void setHasUsePrizeImg(String hasUsePrizeImg) {
        // AwardBU stores the icon resource name here, e.g. "ico_award_add_ico_2_nor" for a dto
        // image of "2", not the raw image key.
        this.hasUsePrizeImg = hasUsePrizeImg;
    }
}
