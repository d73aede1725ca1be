/*
 * Holds one plan's progress from the habit response: a display name, an icon key and a list of
 * integer progress values. PracticeBU turns the icon key into a drawable name and passes the list
 * through unchanged as one table row.
 */
package com.solmenix.plan.module.habit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 计划进度
 */
public class PlanScheduleDto implements Serializable {
    private String  planName;//计划名称
    private String  planImg;//计划图标
    private List<Integer> practiceWeekExTimeSevenDays;//与完成进度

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

    public List<Integer> getPracticeWeekExTimeSevenDays() {
        return practiceWeekExTimeSevenDays;
    }

    public void setPracticeWeekExTimeSevenDays(List<Integer> practiceWeekExTimeSevenDays) {
        this.practiceWeekExTimeSevenDays = practiceWeekExTimeSevenDays;
    }
}
