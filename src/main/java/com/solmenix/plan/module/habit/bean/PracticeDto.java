/*
 * Habit response payload for one week of practice: an identifier, a name and the plans with their
 * progress. PresenterHabit hands it to the view on success, and PracticeBU reads planScheduleList
 * to build the table's column and rows.
 */
package com.solmenix.plan.module.habit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 行为习惯网络请求 实体类
 */

public class PracticeDto implements Serializable {
    private String practiceWeekId;// 行为习惯代号
    private String practiceWeekName;// 行为习惯名称
    /**
     * The order of this list fixes the row order in the table.
     */
    private List<PlanScheduleDto> planScheduleList;

    public String getPracticeWeekId() {
        return practiceWeekId;
    }

    public void setPracticeWeekId(String practiceWeekId) {
        this.practiceWeekId = practiceWeekId;
    }

    public String getPracticeWeekName() {
        return practiceWeekName;
    }

    public void setPracticeWeekName(String practiceWeekName) {
        this.practiceWeekName = practiceWeekName;
    }

    public List<PlanScheduleDto> getPlanScheduleList() {
        return planScheduleList;
    }

    public void setPlanScheduleList(List<PlanScheduleDto> planScheduleList) {
        this.planScheduleList = planScheduleList;
    }
}
