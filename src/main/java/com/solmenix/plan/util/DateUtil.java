/*
 * Formats millisecond timestamps and computes local midnights and weekdays with Calendar, in the
 * default locale and time zone. The day helpers all go through getTodayBeforeOrAfter, which zeroes
 * today's time fields and then shifts by whole days.
 */
package com.solmenix.plan.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具，日期为毫秒数
 */
public class DateUtil {

    private static final long ONE_WEEK = 7L * 24 * 60 * 60 * 1000;

    public static String getDateStr(long time) {
        return getDateStr(time, "yyyy-MM-dd");
    }

    public static String getDateStr(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * yyyy.MM.dd 格式的日期
     */
    public static String getDateStr7(long time) {
        return getDateStr(time, "yyyy.MM.dd");
    }

    /**
     * 今天零点
     */
    public static long getToday() {
        return getTodayBeforeOrAfter(0);
    }

    public static String getTodayStr() {
        return getDateStr(getToday());
    }

    /**
     * 明天零点
     */
    public static long getTomorrow() {
        return getTodayBeforeOrAfter(1);
    }

    /**
     * 今天前后几天的零点，负数为之前
     */
    public static long getTodayBeforeOrAfter(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Shifting after zeroing keeps the result at midnight; for example, -1 gives yesterday at
        // 00:00, and month and year boundaries roll over.
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }

    /**
     * 今天是星期几，周一为 1，周日为 7
     */
    public static int getDayOfWeek() {
        // Calendar counts Sunday as 1 and Saturday as 7. Subtracting 1 makes Monday 1 and Sunday
        // 0, and Sunday is then mapped to 7.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    /**
     * 距离指定时间是否已经超过一个星期
     */
    public static boolean afterAWeekTime(long time) {
        // The test is strict, so a time exactly seven days ago returns false; a future time gives
        // a negative difference and also false.
        return System.currentTimeMillis() - time > ONE_WEEK;
    }
}
