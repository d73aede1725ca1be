/*
 * Serializable pair of weekday and period labels for one chosen plan time, which lets it be put
 * into an Intent or Bundle as a Serializable extra.
 */
package com.solmenix.plan.module.addtarget.bean;

import java.io.Serializable;

/***
 * 目标计划时间的视图对象（周几-时段）
 *
 */
public class TargetDateVo implements Serializable {
    private String week;// 周几，如"周一"
    private String periods;// 时段，如"上午"

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }
}
