/*
 * Serializable result of an assessment: a subject line plus an ordered list of item/value rows.
 * AssessMode.createShareBitmap shows the subject in its header and hands the list to the result
 * adapter.
 */
package com.solmenix.plan.module.evaluate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 结果bean
 */
public class ResultDto implements Serializable {
    /**
     * Null until set; the getter and setter pass the list reference through, so every caller
     * shares the same list.
     */
    private List<ResultItemDto> assessTestResult;
    private String resultSubject;

    public String getResultSubject() {
        return resultSubject;
    }

    public void setResultSubject(String resultSubject) {
        this.resultSubject = resultSubject;
    }

    public List<ResultItemDto> getAssessTestResult() {
        return assessTestResult;
    }

    public void setAssessTestResult(List<ResultItemDto> assessTestResult) {
        this.assessTestResult = assessTestResult;
    }
}
