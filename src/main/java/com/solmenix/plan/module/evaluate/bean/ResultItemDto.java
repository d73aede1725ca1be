/*
 * Serializable single row of an assessment result: an item label and its value, both strings and
 * null until set. ResultDto keeps these rows in its assessTestResult list.
 */
package com.solmenix.plan.module.evaluate.bean;

import java.io.Serializable;

/**
 * 结果格式bean
 */
public class ResultItemDto implements Serializable {
    private String resultItem;
    private String resultItemValue;

    public String getResultItem() {
        return resultItem;
    }

    public void setResultItem(String resultItem) {
        this.resultItem = resultItem;
    }

    public String getResultItemValue() {
        return resultItemValue;
    }

    public void setResultItemValue(String resultItemValue) {
        this.resultItemValue = resultItemValue;
    }


}
