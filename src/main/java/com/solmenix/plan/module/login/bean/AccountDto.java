/*
 * Serializable holder for one signed-in account: the user's profile, the session's userToken and
 * pingCode, one baby's profile, a family-manage flag and a phone-binding flag. Login and register
 * responses carry it as their data. The presenters store it in VerifyCache, and the phone-binding
 * request later reads the token and ping code back from that cached copy. The sex and binding
 * fields are plain ints meant to be compared with the constants below.
 */
package com.solmenix.plan.module.login.bean;

import java.io.Serializable;

public class AccountDto implements Serializable {

    String userName;
    String nickName;
    String userHeadImg;
    /**
     * Nothing here limits the value to SEX_GIRL or SEX_BOY; any int is stored and returned as
     * given.
     */
    int userSex;//0女 1男
    String userToken;
    String pingCode;

    String babyToken;
    String userBabyName;
    int userBabyIntegral;
    int userBabySex;//0女 1男
    long userBabyBirthday;
    String usrBabyHeadImg;//宝宝头像
    /**
     * Has no get-prefixed reader; the no-argument setIsCurrFamManage() below returns it.
     */
    boolean isCurrFamManage;

    /**
     * The password-login and register paths overwrite this with NO_NEED_BIND_PHONE before caching,
     * so their cached accounts read 0 whatever the server sent; the authorization-code login keeps
     * the server's value.
     */
    int bindMobilePhone;// 0不需要  1需要

    /**
     * 0不需要
     */
    public static final int NO_NEED_BIND_PHONE = 0;
    /**
     * 1需要
     */
    public static final int NEED_BIND_PHONE = 1;


    /**
     * 0女
     */
    public static final int SEX_GIRL = 0;

    /**
     * 1男
     */
    public static final int SEX_BOY = 1;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getPingCode() {
        return pingCode;
    }

    public void setPingCode(String pingCode) {
        this.pingCode = pingCode;
    }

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

    public int getUserBabyIntegral() {
        return userBabyIntegral;
    }

    public void setUserBabyIntegral(int userBabyIntegral) {
        this.userBabyIntegral = userBabyIntegral;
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

    public String getUsrBabyHeadImg() {
        return usrBabyHeadImg;
    }

    public void setUsrBabyHeadImg(String usrBabyHeadImg) {
        this.usrBabyHeadImg = usrBabyHeadImg;
    }

    /**
     * Returns the flag; it differs from the setter below only by its empty argument list and
     * boolean result.
     */
    public boolean setIsCurrFamManage() {
        return isCurrFamManage;
    }

    public void setIsCurrFamManage(boolean isCurrFamManage) {
        this.isCurrFamManage = isCurrFamManage;
    }


    public int getBindMobilePhone() {
        return bindMobilePhone;
    }

    public void setBindMobilePhone(int bindMobilePhone) {
        this.bindMobilePhone = bindMobilePhone;
    }
}
