/*
 * Two age stages, each holding a numeric id and a display label. Both lookups scan values() in
 * order and fall back to AGE_TYPE_2_6 when nothing matches, so for example getAgeType(3) gives
 * AGE_TYPE_2_6.
 */
package com.solmenix.plan.module.circle;

/**
 * 年龄阶段
 */
public enum AgeType {

    AGE_TYPE_2_6(1, "2-6岁"),
    AGE_TYPE_7_12(2, "7-12岁");

    private int ageId;

    private String ageStage;

    AgeType(int ageId, String ageStage) {
        this.ageId = ageId;
        this.ageStage = ageStage;
    }

    public int getAgeId() {
        return ageId;
    }

    public String getAgeStage() {
        return ageStage;
    }

    /**
     * 按 id 取年龄阶段，没有则为 2-6 岁
     */
    public static AgeType getAgeType(int ageId) {
        for (AgeType ageType : values()) {
            if (ageType.ageId == ageId) {
                return ageType;
            }
        }
        return AGE_TYPE_2_6;
    }

    /**
     * 按名称取年龄阶段，没有则为 2-6 岁
     */
    public static AgeType getAgeType(String ageStage) {
        for (AgeType ageType : values()) {
            // A null argument matches nothing, because equals(null) is false, so it also ends in
            // the AGE_TYPE_2_6 fallback.
            if (ageType.ageStage.equals(ageStage)) {
                return ageType;
            }
        }
        return AGE_TYPE_2_6;
    }
}
