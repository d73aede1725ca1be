/*
 * Pairs a count with a name; the day summary DTO, its view object and the week summary DTO each
 * hold a list of these entries.
 */
package com.solmenix.plan.module.growup.bean;

import java.io.Serializable;

public class ClassStatisticsDto implements Serializable{

    /**
     planClassNum:Integer
     planClassName:String
     */

    // 个数
    private int planClassNum;
    // 名称
    private String planClassName;

    public int getPlanClassNum() {
        return planClassNum;
    }

    /**
     * An entry that is never set reads as 0, not null, because the field is a primitive int.
     */
    public void setPlanClassNum(int planClassNum) {
        this.planClassNum = planClassNum;
    }

    public String getPlanClassName() {
        return planClassName;
    }

    public void setPlanClassName(String planClassName) {
        this.planClassName = planClassName;
    }
}
