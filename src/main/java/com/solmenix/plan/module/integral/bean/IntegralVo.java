/*
 * Display form of an integral record. It carries the IntegralDto fields plus two derived icon
 * names and a pre-formatted date, so a list row can bind text and images without converting
 * anything. IntegralBU.toIntegralVo fills every field. The accessors are plain getters and setters
 * with no checks and no links between fields.
 */
package com.solmenix.plan.module.integral.bean;

public class IntegralVo {

    int logIntegralRecordId; //日志记录ID
    int recordType;  //0获 2耗
    String integralRecordName;
    /**
     * IntegralBU sets this to "ico_target_ico_<key>_nor", where the key is the record's icon key.
     */
    String integralRecordImg;  // 点缀图标
    /**
     * IntegralBU sets this to "ico_award_add_ico_<key>_nor", using the same key as
     * integralRecordImg.
     */
    String integralRecordImg2;  // 另一种图标
    int integralRecordIntegral;
    long integralRecordAddDate; // 时间戳
    /**
     * This is the "yyyy-MM-dd" text of integralRecordAddDate. Setting one field does not update
     * the other, so change both together.
     */
    String integralAddDateStr;   // 时间格式化

    public String getIntegralAddDateStr() {
        return integralAddDateStr;
    }

    public void setIntegralAddDateStr(String integralAddDateStr) {
        this.integralAddDateStr = integralAddDateStr;
    }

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

    public String getIntegralRecordImg2() {
        return integralRecordImg2;
    }

    public void setIntegralRecordImg2(String integralRecordImg2) {
        this.integralRecordImg2 = integralRecordImg2;
    }
}
