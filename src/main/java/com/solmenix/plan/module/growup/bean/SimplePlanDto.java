/*
 * Serializable holder pairing a plan's name with its icon, written through the setters and read
 * back through the getters; both fields stay null until set.
 */
package com.solmenix.plan.module.growup.bean;

import java.io.Serializable;

/**
 * 周标签下的计划（简要）
 */
public class SimplePlanDto implements Serializable {

    /**
     * 计划名称
     */
    private String planName;
    /**
     * 计划图标
     */
    private String planImg;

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
