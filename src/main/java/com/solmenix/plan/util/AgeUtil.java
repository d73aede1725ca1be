/*
 * Computes whole years of age from a birth timestamp in the default time zone.
 */
package com.solmenix.plan.util;

import java.util.Calendar;

/**
 * 年龄计算
 */
public class AgeUtil {

    /**
     * 按生日（毫秒）计算周岁
     */
    public static int getAgeFromBirthTime(long birthTime) {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If today's day number in the year is still before the birth day number, one year is
        // taken off: born on day 200 of 1990, with today day 150 of 2020, gives 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }
}
