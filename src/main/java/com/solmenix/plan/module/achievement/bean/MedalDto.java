/*
 * Serializable medal record holding raw values: medalPic and medalPicBg are short codes rather
 * than full resource names, and medalAddDate is a long time value. MedalBU copies each field into
 * a MedalVo, building drawable names from the two codes and display text from the date.
 */
package com.solmenix.plan.module.achievement.bean;

import java.io.Serializable;

public class MedalDto implements Serializable {
    private String medalName;                                       // 勋章名称
    private int medalGrade;                                         // 勋章等级
    /**
     * Only the code is stored here; MedalBU adds the prefix "ico_target_ico_" and the suffix
     * "_nor".
     */
    private String medalPic;                                        // 勋章图片编号
    /**
     * One code serves both frame sizes, through the prefixes "bg_medal_out_frame_" and
     * "bg_medal_out_frame_big_".
     */
    private String medalPicBg;                                      // 勋章图片背景编号
    private long medalAddDate;                                      // 勋章添加日期
    private String medalIntro;                                      // 勋章介绍
    /**
     * Copied into MedalVo and sent to MedalDetailActivity as the "medalNo" extra when its row is
     * tapped.
     */
    private String medalNo;

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public int getMedalGrade() {
        return medalGrade;
    }

    public void setMedalGrade(int medalGrade) {
        this.medalGrade = medalGrade;
    }

    public String getMedalPic() {
        return medalPic;
    }

    public void setMedalPic(String medalPic) {
        this.medalPic = medalPic;
    }

    public String getMedalPicBg() {
        return medalPicBg;
    }

    public void setMedalPicBg(String medalPicBg) {
        this.medalPicBg = medalPicBg;
    }

    public long getMedalAddDate() {
        return medalAddDate;
    }

    public void setMedalAddDate(long medalAddDate) {
        this.medalAddDate = medalAddDate;
    }

    public String getMedalIntro() {
        return medalIntro;
    }

    public void setMedalIntro(String medalIntro) {
        this.medalIntro = medalIntro;
    }

    public String getMedalNo() {
        return medalNo;
    }

    public void setMedalNo(String medalNo) {
        this.medalNo = medalNo;
    }
}
