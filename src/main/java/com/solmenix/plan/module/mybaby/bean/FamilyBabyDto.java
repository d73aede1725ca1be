/*
 * Serializable grouping of a family's id and name with the BabyDto objects in that family. The
 * list is stored and returned as the same reference, so changes a caller makes to it show through
 * the getter.
 */
package com.solmenix.plan.module.mybaby.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 家庭及其宝贝列表
 */
public class FamilyBabyDto implements Serializable {

    /**
     * 家庭id
     */
    private String familyId;
    /**
     * 家庭名称
     */
    private String familyName;
    /**
     * 家庭中的宝贝
     */
    private List<BabyDto> userBabyList;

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

    public List<BabyDto> getUserBabyList() {
        return userBabyList;
    }

    public void setUserBabyList(List<BabyDto> userBabyList) {
        this.userBabyList = userBabyList;
    }
}
