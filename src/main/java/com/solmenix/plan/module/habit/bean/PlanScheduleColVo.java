/*
 * Serializable left-column entry of a plan schedule table, carrying a plan name and an icon
 * resource name; both fields stay null until their setters are called.
 */
package com.solmenix.plan.module.habit.bean;

import java.io.Serializable;

/**
 * 计划进度表的左列（计划）
 */
public class PlanScheduleColVo implements Serializable {
    private String planName;//计划名称
    private String planImg;//计划图标资源名

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanImg() {
        return planImg;
    }

    public void setPlanImg(String planImg) {
        this.planImg = planImg;
    }
}
