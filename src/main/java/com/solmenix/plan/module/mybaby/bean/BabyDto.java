/*
 * Serializable record of one baby, as returned by the baby detail request and stored by
 * CommonCache, holding its token, name, avatar, sex, birthday, points, family and manager flag
 * behind plain getters and setters.
 */
package com.solmenix.plan.module.mybaby.bean;

import java.io.Serializable;

/**
 * 宝贝
 */

public class BabyDto implements Serializable {

    /**
     * Values for userBabySex; the list adapter treats only 1 as a boy, so any other value is
     * displayed as a girl.
     */
    public static final int SEX_BOY = 1;//男
    public static final int SEX_GIRL = 0;//女

    /**
     * Values for userIsManager.
     */
    public static final int IS_MANAGER_FALSE=0;//不是管理员
    public static final int IS_MANAGER_TRUE=1;//是管理员

    /**
     * BabyBU compares this token with the managed baby's token to decide which list row is marked
     * as managed.
     */
    private String babyToken;
    private String userBabyName;
    private String userBabyImg;
    private int userBabySex;
    /**
     * Passed to AgeUtil.getAgeFromBirthTime to derive the age text shown in the list.
     */
    private long userBabyBirthday;
    private int userBabyIntegral;
    private String familyId;
    private String familyName;
    private int userIsManager;
    private int userBabyAchievement;    //成就积分

    public String getBabyToken() {
        return babyToken;
    }

    public void setBabyToken(String babyToken) {
        this.babyToken = babyToken;
    }

    public String getUserBabyName() {
        return userBabyName;
    }

    public void setUserBabyName(String userBabyName) {
        this.userBabyName = userBabyName;
    }

    public String getUserBabyImg() {
        return userBabyImg;
    }

    public void setUserBabyImg(String userBabyImg) {
        this.userBabyImg = userBabyImg;
    }

    public int getUserBabySex() {
        return userBabySex;
    }

    public void setUserBabySex(int userBabySex) {
        this.userBabySex = userBabySex;
    }

    public long getUserBabyBirthday() {
        return userBabyBirthday;
    }

    public void setUserBabyBirthday(long userBabyBirthday) {
        this.userBabyBirthday = userBabyBirthday;
    }

    public int getUserBabyIntegral() {
        return userBabyIntegral;
    }

    public void setUserBabyIntegral(int userBabyIntegral) {
        this.userBabyIntegral = userBabyIntegral;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public int getUserIsManager() {
        return userIsManager;
    }

    public void setUserIsManager(int userIsManager) {
        this.userIsManager = userIsManager;
    }

    public int getUserBabyAchievement() {
        return userBabyAchievement;
    }

    public void setUserBabyAchievement(int userBabyAchievement) {
        this.userBabyAchievement = userBabyAchievement;
    }
}
