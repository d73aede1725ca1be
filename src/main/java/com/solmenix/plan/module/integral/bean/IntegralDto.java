/*
 * Holds one integral record as returned by the request service: id, type, name, icon key, point
 * amount and add time. PresenterIntegral passes lists of it to the view, and IntegralBU reads
 * every field to build an IntegralVo. The fields are package-private, so code in the same package
 * can read or write them without going through the accessors.
 */
package com.solmenix.plan.module.integral.bean;

import java.io.Serializable;

public class IntegralDto implements Serializable {
    /**
     * Record type values: 0 marks points gained and 2 marks points consumed, matching the comment
     * on IntegralVo.recordType.
     */
    public static final int RECORD_TYPE_GET =0;
    public static final int RECORD_TYPE_CONSUME =2;
       int logIntegralRecordId;
        int recordType;
        String integralRecordName;
        /**
         * This is a key rather than a full icon name; IntegralBU embeds it into two icon names.
         */
        String integralRecordImg;
        int integralRecordIntegral;
        /**
         * Add time as a long, which IntegralBU passes to DateUtil.getDateStr for formatting.
         */
        long integralRecordAddDate;

    public int getLogIntegralRecordId() {
        return logIntegralRecordId;
    }

    public void setLogIntegralRecordId(int logIntegralRecordId) {
        this.logIntegralRecordId = logIntegralRecordId;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getIntegralRecordName() {
        return integralRecordName;
    }

    public void setIntegralRecordName(String integralRecordName) {
        this.integralRecordName = integralRecordName;
    }

    public String getIntegralRecordImg() {
        return integralRecordImg;
    }

    public void setIntegralRecordImg(String integralRecordImg) {
        this.integralRecordImg = integralRecordImg;
    }

    public int getIntegralRecordIntegral() {
        return integralRecordIntegral;
    }

    public void setIntegralRecordIntegral(int integralRecordIntegral) {
        this.integralRecordIntegral = integralRecordIntegral;
    }

    public long getIntegralRecordAddDate() {
        return integralRecordAddDate;
    }

    public void setIntegralRecordAddDate(long integralRecordAddDate) {
        this.integralRecordAddDate = integralRecordAddDate;
    }
}
