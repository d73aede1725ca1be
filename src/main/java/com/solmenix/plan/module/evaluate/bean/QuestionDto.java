/*
 * Carries one assessment question as a Serializable bean: an id, the question text, four option
 * labels A to D and, for each option, a separate answer value string. It has only plain getters
 * and setters with no checks, so any field may be null, and nothing ties an option's label to its
 * value except the shared letter. Being Serializable lets a question, or a list of them, be put in
 * an Intent extra or a Bundle.
 */
package com.solmenix.plan.module.evaluate.bean;

import java.io.Serializable;

/**
 * 评测题目
 */
public class QuestionDto implements Serializable {

    /**
     * 题目id
     */
    private String questionId;
    /**
     * 题目
     */
    private String questionTitle;
    /**
     * 选项A
     */
    private String questionOptionA;
    /**
     * 选项B
     */
    private String questionOptionB;
    /**
     * 选项C
     */
    private String questionOptionC;
    /**
     * 选项D
     */
    private String questionOptionD;
    /**
     * 选项A的答案值
     */
    private String questionOptionValueA;
    /**
     * 选项B的答案值
     */
    private String questionOptionValueB;
    /**
     * 选项C的答案值
     */
    private String questionOptionValueC;
    /**
     * 选项D的答案值
     */
    private String questionOptionValueD;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    /**
     * Option labels A to D each pair with the value field of the same letter further down;
     * changing one without the other leaves a label reporting a different value.
     */
    public String getQuestionOptionA() {
        return questionOptionA;
    }

    public void setQuestionOptionA(String questionOptionA) {
        this.questionOptionA = questionOptionA;
    }

    public String getQuestionOptionB() {
        return questionOptionB;
    }

    public void setQuestionOptionB(String questionOptionB) {
        this.questionOptionB = questionOptionB;
    }

    public String getQuestionOptionC() {
        return questionOptionC;
    }

    public void setQuestionOptionC(String questionOptionC) {
        this.questionOptionC = questionOptionC;
    }

    public String getQuestionOptionD() {
        return questionOptionD;
    }

    public void setQuestionOptionD(String questionOptionD) {
        this.questionOptionD = questionOptionD;
    }

    /**
     * The value getters return the answer value of the matching option, which is stored apart from
     * its display text so the two can differ.
     */
    public String getQuestionOptionValueA() {
        return questionOptionValueA;
    }

    public void setQuestionOptionValueA(String questionOptionValueA) {
        this.questionOptionValueA = questionOptionValueA;
    }

    public String getQuestionOptionValueB() {
        return questionOptionValueB;
    }

    public void setQuestionOptionValueB(String questionOptionValueB) {
        this.questionOptionValueB = questionOptionValueB;
    }

    public String getQuestionOptionValueC() {
        return questionOptionValueC;
    }

    public void setQuestionOptionValueC(String questionOptionValueC) {
        this.questionOptionValueC = questionOptionValueC;
    }

    public String getQuestionOptionValueD() {
        return questionOptionValueD;
    }

    public void setQuestionOptionValueD(String questionOptionValueD) {
        this.questionOptionValueD = questionOptionValueD;
    }
}
