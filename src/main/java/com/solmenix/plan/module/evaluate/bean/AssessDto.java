/*
 * Serializable holder for one assessment test as it appears in the list: its id, title, duration,
 * topic count and a finish flag. The class does not restrict assessTestIsFinish to UNFINISH or
 * FINISH; any int is stored exactly as given.
 */
package com.solmenix.plan.module.evaluate.bean;

import java.io.Serializable;

/**
 * 评测bean
 */
public class AssessDto implements Serializable {
    /**
     * The two values the finish flag is compared against: 0 for a test not yet completed, 1 for a
     * completed one.
     */
    public static final int UNFINISH = 0;
    public static final int FINISH = 1;

    private String assessTestId;
    private String assessTestTitle;
    private int assessTestDuration;
    private int assessTestTopicNum;
    /**
     * An int field defaults to 0, so a new object reads as UNFINISH until the setter is called.
     */
    private int assessTestIsFinish;

    public String getAssessTestId() {
        return assessTestId;
    }

    public void setAssessTestId(String assessTestId) {
        this.assessTestId = assessTestId;
    }

    public String getAssessTestTitle() {
        return assessTestTitle;
    }

    public void setAssessTestTitle(String assessTestTitle) {
        this.assessTestTitle = assessTestTitle;
    }

    public int getAssessTestDuration() {
        return assessTestDuration;
    }

    public void setAssessTestDuration(int assessTestDuration) {
        this.assessTestDuration = assessTestDuration;
    }

    public int getAssessTestTopicNum() {
        return assessTestTopicNum;
    }

    public void setAssessTestTopicNum(int assessTestTopicNum) {
        this.assessTestTopicNum = assessTestTopicNum;
    }

    public int getAssessTestIsFinish() {
        return assessTestIsFinish;
    }

    public void setAssessTestIsFinish(int assessTestIsFinish) {
        this.assessTestIsFinish = assessTestIsFinish;
    }
}
