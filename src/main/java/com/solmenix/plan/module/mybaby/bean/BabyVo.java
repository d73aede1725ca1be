/*
 * Serializable view model for one baby entry: id, name, sex code, age as display text, and whether
 * this baby is the one being managed. The boolean keeps the "is" prefix in both accessors,
 * getIsManaging and setIsManaging.
 */
package com.solmenix.plan.module.mybaby.bean;

import java.io.Serializable;

/**
 * 宝贝（视图对象）
 */
public class BabyVo implements Serializable {

    private String babyId;//宝贝标识（BabyToken）
    private String name;//宝贝名字
    private int sex;//性别，见BabyDto.SEX_*
    private String age;//年龄
    private boolean isManaging;//是否当前管理的宝贝

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean getIsManaging() {
        return isManaging;
    }

    public void setIsManaging(boolean isManaging) {
        this.isManaging = isManaging;
    }
}
