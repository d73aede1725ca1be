/*
 * Display form of one seed, filled by DreamBU.toSeedVoList and read row by row by SeedAdapter. It
 * matches SeedDto field for field, except that both dates are already formatted strings.
 */
package com.solmenix.plan.module.dream.bean;

import java.io.Serializable;

public class SeedVo  implements Serializable {
    private int dreamSeedId; //梦想种子ID
    private String dreamSeedName; //梦想种子名称
    /**
     * Either DateUtil.getDateStr output or an empty string when the source timestamp was 0, so
     * SeedAdapter sets it on a TextView directly; the board date follows the same rule.
     */
    private String dreamSeedCreateDate; //梦想种子创建时间
    private String dreamSeedUpBoardDate; //梦想种子上板日期
    private int dreamSeedUpBoardDays; //梦想种子上板天数

    public int getDreamSeedId() {
        return dreamSeedId;
    }

    public void setDreamSeedId(int dreamSeedId) {
        this.dreamSeedId = dreamSeedId;
    }

    public String getDreamSeedName() {
        return dreamSeedName;
    }

    public void setDreamSeedName(String dreamSeedName) {
        this.dreamSeedName = dreamSeedName;
    }

    public int getDreamSeedUpBoardDays() {
        return dreamSeedUpBoardDays;
    }

    public void setDreamSeedUpBoardDays(int dreamSeedUpBoardDays) {
        this.dreamSeedUpBoardDays = dreamSeedUpBoardDays;
    }

    public String getDreamSeedCreateDate() {
        return dreamSeedCreateDate;
    }

    public void setDreamSeedCreateDate(String dreamSeedCreateDate) {
        this.dreamSeedCreateDate = dreamSeedCreateDate;
    }

    public String getDreamSeedUpBoardDate() {
        return dreamSeedUpBoardDate;
    }

    public void setDreamSeedUpBoardDate(String dreamSeedUpBoardDate) {
        this.dreamSeedUpBoardDate = dreamSeedUpBoardDate;
    }
}
