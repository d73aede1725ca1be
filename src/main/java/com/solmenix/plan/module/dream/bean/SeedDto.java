/*
 * Holds one seed as received from the server, with its two dates as long timestamps.
 * DreamBU.toSeedVoList reads every field to build the matching SeedVo.
 */
package com.solmenix.plan.module.dream.bean;

import java.io.Serializable;

//梦想板(一个梦想种子一个梦想板)
public class SeedDto implements Serializable {
    private int dreamSeedId; //梦想种子ID
    private String dreamSeedName; //梦想种子名称
    /**
     * DreamBU reads a value of 0 here as no date and shows it as an empty string; the board date
     * below follows the same rule.
     */
    private long dreamSeedCreateDate; //梦想种子创建时间
    private long dreamSeedUpBoardDate; //梦想种子上板日期
    /**
     * Copied unchanged into SeedVo and shown as text by SeedAdapter.
     */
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

    public long getDreamSeedCreateDate() {
        return dreamSeedCreateDate;
    }

    public void setDreamSeedCreateDate(long dreamSeedCreateDate) {
        this.dreamSeedCreateDate = dreamSeedCreateDate;
    }

    public long getDreamSeedUpBoardDate() {
        return dreamSeedUpBoardDate;
    }

    public void setDreamSeedUpBoardDate(long dreamSeedUpBoardDate) {
        this.dreamSeedUpBoardDate = dreamSeedUpBoardDate;
    }

    public int getDreamSeedUpBoardDays() {
        return dreamSeedUpBoardDays;
    }

    public void setDreamSeedUpBoardDays(int dreamSeedUpBoardDays) {
        this.dreamSeedUpBoardDays = dreamSeedUpBoardDays;
    }
}
