/*
 * Serializable record of one family member: the member id, the name the family uses for them,
 * phone, user token, nickname, avatar, the join time and an administrator flag. familyIsManager is
 * an int code, 0 for an ordinary member and 1 for an administrator. FamilyMemberVo carries the
 * same fact as a boolean plus a role name, so moving data between the two classes needs a
 * conversion step. familyAddDate is a long whose unit this class does not fix.
 */
package com.solmenix.plan.module.myfamily.bean;

import java.io.Serializable;

/**
 * 家庭成员
 */
public class FamilyMemberDto implements Serializable {

    /**
     * 家庭成员id
     */
    private int familyMemberId;
    /**
     * 家庭成员称呼
     */
    private String familyMemberName;
    /**
     * 手机号
     */
    private String mobilePhone;
    /**
     * Token of the user account behind this member, stored exactly as given with no format check.
     */
    private String userToken;
    /**
     * 用户昵称
     */
    private String userNickName;
    /**
     * 用户头像
     */
    private String userHeadImg;
    /**
     * 加入家庭时间
     */
    private long familyAddDate;
    /**
     * 是否管理员：0 否，1 是
     */
    private int familyIsManager;

    public int getFamilyMemberId() {
        return familyMemberId;
    }

    public void setFamilyMemberId(int familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    public String getFamilyMemberName() {
        return familyMemberName;
    }

    public void setFamilyMemberName(String familyMemberName) {
        this.familyMemberName = familyMemberName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public long getFamilyAddDate() {
        return familyAddDate;
    }

    public void setFamilyAddDate(long familyAddDate) {
        this.familyAddDate = familyAddDate;
    }

    /**
     * Returns the raw code with no mapping, so any value other than 0 or 1 is passed through
     * unchanged.
     */
    public int getFamilyIsManager() {
        return familyIsManager;
    }

    public void setFamilyIsManager(int familyIsManager) {
        this.familyIsManager = familyIsManager;
    }
}
