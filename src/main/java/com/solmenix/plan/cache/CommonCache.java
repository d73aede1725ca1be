/*
 * Persists app-wide flags and the currently managed baby in one preference store named by
 * PREF_NAME, and each getter pairs with a save method under the same key. Booleans, a long and an
 * int are stored directly through PreferenceUtil, and a default comes back when the key is absent.
 * The baby is stored as a JSON string from JacksonUtil and parsed back on read. All members are
 * static, so every caller reads and writes the same store and no instance holds state.
 */
package com.solmenix.plan.cache;

import com.solmenix.plan.component.json.JacksonUtil;
import com.solmenix.plan.module.circle.AgeType;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.util.PreferenceUtil;
import com.solmenix.plan.util.StringUtil;

/**
 * 应用标记与宝贝缓存
 */
public class CommonCache {

    /**
     * Every key below lives in this one preference file; changing the name leaves all earlier
     * saved values under the old file.
     */
    private static final String PREF_NAME = "common_cache";

    private static final String KEY_APP_START_GUIDE = "need_show_app_start_guide";
    private static final String KEY_CALENDAR_SWITCH = "calendar_tips_switch";
    private static final String KEY_CALENDAR_TIPSED = "has_calendar_tipsed";
    private static final String KEY_BIND_PHONE_TIME = "bind_phone_tips_time";
    private static final String KEY_CREATE_PLAN = "has_create_plan";
    private static final String KEY_BABY = "baby_dto";
    private static final String KEY_AGE_TYPE = "age_type";

    /**
     * 是否需要显示启动引导页，首次为是
     */
    public static boolean needShowAppStartGuide() {
        // The default of true means a fresh install shows the guide until
        // saveNeedShowAppStartGuide(false) is stored.
        return PreferenceUtil.getBooleanWithDefault(PREF_NAME, KEY_APP_START_GUIDE, true);
    }

    public static void saveNeedShowAppStartGuide(boolean need) {
        PreferenceUtil.addPrefer(PREF_NAME, KEY_APP_START_GUIDE, need);
    }

    /**
     * 日历提醒开关，默认开
     */
    public static boolean getCalendarTipsSwitch() {
        return PreferenceUtil.getBooleanWithDefault(PREF_NAME, KEY_CALENDAR_SWITCH, true);
    }

    public static void saveCalendarTipsSwitch(boolean open) {
        PreferenceUtil.addPrefer(PREF_NAME, KEY_CALENDAR_SWITCH, open);
    }

    /**
     * 是否已经提示过日历提醒
     */
    public static boolean hasCalendarTipsed() {
        return PreferenceUtil.getBooleanWithDefault(PREF_NAME, KEY_CALENDAR_TIPSED, false);
    }

    public static void saveHasCalendarTipsed(boolean tipsed) {
        PreferenceUtil.addPrefer(PREF_NAME, KEY_CALENDAR_TIPSED, tipsed);
    }

    /**
     * 上次提示绑定手机的时间，没有为 0
     */
    public static long getBindPhoneTipsTime() {
        // Unlike the other accessors this one passes PreferenceUtil.application explicitly, which
        // PluginApplication.onCreate assigns. The default of 0 stands for never prompted.
        return PreferenceUtil.getLongWithDefault(PreferenceUtil.application, PREF_NAME, KEY_BIND_PHONE_TIME, 0);
    }

    public static void saveBindPhoneTipsTime(long time) {
        PreferenceUtil.addPrefer(PreferenceUtil.application, PREF_NAME, KEY_BIND_PHONE_TIME, time);
    }

    /**
     * 是否已经创建过计划
     */
    public static boolean hasCreatePlan() {
        return PreferenceUtil.getBooleanWithDefault(PREF_NAME, KEY_CREATE_PLAN, false);
    }

    public static void saveCreatePlan(boolean created) {
        PreferenceUtil.addPrefer(PREF_NAME, KEY_CREATE_PLAN, created);
    }

    /**
     * 缓存当前管理的宝贝
     */
    public static void saveBabyDto(BabyDto babyDto) {
        // JacksonUtil.toJson logs and returns "" if serialization throws, so that text is what
        // gets stored in that case.
        PreferenceUtil.addPrefer(PREF_NAME, KEY_BABY, JacksonUtil.toJson(babyDto));
    }

    public static boolean hasBabyDtoCache() {
        // Only checks that a non-empty string is stored, not that it parses back into a BabyDto.
        return !StringUtil.isEmpty(PreferenceUtil.getString(PREF_NAME, KEY_BABY));
    }

    public static BabyDto getBabyDto() {
        // Returns null when the stored text can't be parsed, because JacksonUtil.fromJson logs and
        // returns null on any exception.
        return JacksonUtil.fromJson(PreferenceUtil.getString(PREF_NAME, KEY_BABY), BabyDto.class);
    }

    /**
     * 年龄阶段
     */
    public static AgeType getAgeType() {
        // Falls back to AGE_TYPE_2_6's id when nothing has been saved, and the stored int is
        // mapped back to an AgeType through AgeType.getAgeType.
        return AgeType.getAgeType(PreferenceUtil.getIntWithDefault(PREF_NAME, KEY_AGE_TYPE, AgeType.AGE_TYPE_2_6.getAgeId()));
    }

    public static void saveAgeType(int ageId) {
        PreferenceUtil.addPrefer(PREF_NAME, KEY_AGE_TYPE, ageId);
    }
}
