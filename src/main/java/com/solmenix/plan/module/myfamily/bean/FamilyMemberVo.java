/*
 * Serializable view model of a family member for display, with the same identity and contact
 * fields as FamilyMemberDto. The administrator state is a boolean here instead of the DTO's 0/1
 * int, and roleName holds display text such as administrator or member. Every field is set
 * independently, so keeping them consistent is left to the code that fills them.
 */
package com.solmenix.plan.module.myfamily.bean;

import java.io.Serializable;

/**
 * 家庭成员（视图对象）
 */
public class FamilyMemberVo implements Serializable {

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
     * Token of the user account behind this member, copied as given.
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
     * 是否管理员
     */
    private boolean familyIsManage;
    /**
     * 角色名称：管理员、成员
     */
    private String roleName;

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

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    /**
     * Long time value stored as is; its unit is not defined in this class.
     */
    public void setFamilyAddDate(long familyAddDate) {
        this.familyAddDate = familyAddDate;
    }

    /**
     * Takes a boolean, unlike the 0/1 int in FamilyMemberDto; roleName is not derived from this
     * flag and must be set separately.
     */
    public void setFamilyIsManage(boolean familyIsManage) {
        this.familyIsManage = familyIsManage;
    }

    /**
     * Free text that nothing here keeps in step with familyIsManage.
     */
    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
