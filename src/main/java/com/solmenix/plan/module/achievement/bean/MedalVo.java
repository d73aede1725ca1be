/*
 * Row model for the medal list, used for both category headers and medals. isClass picks the row
 * kind: header rows use only medalClassName, while medal rows use the remaining fields, which
 * MedalBU fills with drawable names and formatted date text ready for display. Unlike the DTOs it
 * does not implement Serializable.
 */
package com.solmenix.plan.module.achievement.bean;

public class MedalVo  {
    /**
     * Read by the adapter's getItemViewType; true makes the row a header, and the default false
     * makes it a medal row.
     */
    private boolean isClass;
    private String medalClassName;
    private String medalName;                                       // 勋章名称
    private int medalGrade;                                         // 勋章等级
    /**
     * Holds the full drawable name, such as "ico_target_ico_3_nor", not the DTO's bare code.
     */
    private String medalPic;                                        // 勋章图片编号
    private String medalPicBg;                                      // 勋章图片背景编号
    /**
     * Large frame name built from the same code as medalPicBg; the list adapter does not read it.
     */
    private String medalPicBigBg;
    private long medalAddDate;                                      // 勋章添加日期
    /**
     * Set once by MedalBU from medalAddDate; changing the date alone does not update this text.
     */
    private String medalAddDateStr;                                 // 勋章添加日期文字
    private String medalIntro;                                      // 勋章介绍
    private String medalNo;


    /**
     * Named getIsClass rather than isClass, and callers use this name.
     */
    public boolean getIsClass() {
        return isClass;
    }

    public void setIsClass(boolean aClass) {
        isClass = aClass;
    }

    public String getMedalClassName() {
        return medalClassName;
    }

    public void setMedalClassName(String medalClassName) {
        this.medalClassName = medalClassName;
    }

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

    public String getMedalAddDateStr() {
        return medalAddDateStr;
    }

    public void setMedalAddDateStr(String medalAddDateStr) {
        this.medalAddDateStr = medalAddDateStr;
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

    public String getMedalPicBigBg() {
        return medalPicBigBg;
    }

    public void setMedalPicBigBg(String medalPicBigBg) {
        this.medalPicBigBg = medalPicBigBg;
    }
}
