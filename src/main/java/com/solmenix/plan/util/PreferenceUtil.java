/*
 * Stores and reads typed values in Android SharedPreferences files opened in private mode. The
 * overloads that take a Context do the work: each opens the named file, and writers put one value
 * and call commit, while readers return the stored value or the given default. Overloads without a
 * Context pass the static application field instead. Those without a file name also use
 * PREFERENCES_DEFAULT_NAME, so addPrefer("k", 3) ends up as addPrefer(application,
 * "default_preferences", "k", 3). The fixed-default getters such as getInt and getString sit on
 * top of the WithDefault readers.
 */
package com.solmenix.plan.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.solmenix.plan.common.PluginApplication;

import java.util.Set;
import java.util.TreeSet;

/**
 * * 说明: 使用默认的，可以用较少的代码实现SharedPreferences的功能
 * <p/>
 */
public class PreferenceUtil {
    /**
     * File name used whenever a caller gives no preference file name. Values written through the
     * short overloads are seen only by readers that use this same name.
     */
    public static final String PREFERENCES_DEFAULT_NAME = "default_preferences";
    /**
     * Read once from PluginApplication.myApp when this class is initialized, so later changes to
     * that field are not seen here. If it was null at that moment, every overload without a
     * Context parameter throws a NullPointerException.
     */
    public static Application application = PluginApplication.myApp;


    /**
     * commit writes synchronously on the calling thread and returns whether the write reached
     * storage. Every addPrefer overload passes that boolean back.
     */
    public static boolean addPrefer(Context context, String prefName, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        return editor.commit();
    }


    /**
     * Unlike the other Context overloads, this one has no file-name parameter and always writes to
     * PREFERENCES_DEFAULT_NAME.
     */
    public static boolean addPrefer(Context context, String key, Set<String> value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_DEFAULT_NAME, Context.MODE_PRIVATE).edit();
        editor.putStringSet(key, value);
        return editor.commit();
    }

    public static boolean addPrefer(Context context, String prefName, String key, Set<String> value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putStringSet(key, value);
        return editor.commit();
    }


    public static boolean addPrefer(Context context, String prefName, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean addPrefer(Context context, String prefName, String key,
                                    boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean addPrefer(Context context, String prefName, String key,
                                    float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static boolean addPrefer(Context context, String prefName, String key,
                                    long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * Context-free overloads only add the static application and forward, so they share its
     * initialization precondition.
     */
    public static boolean addPrefer(String prefName, String key, String value) {
        return addPrefer(application, prefName, key, value);
    }

    public static boolean addPrefer(String prefName, String key, Set<String> value) {
        return addPrefer(application, prefName, key, value);
    }

    public static boolean addPrefer(String prefName, String key, int value) {
        return addPrefer(application, prefName, key, value);
    }


    public static boolean addPrefer(String prefName, String key, boolean value) {
        return addPrefer(application, prefName, key, value);
    }

    public static boolean addPrefer(String prefName, String key, float value) {
        return addPrefer(application, prefName, key, value);
    }

    /**
     * Key-only overloads write to PREFERENCES_DEFAULT_NAME; for example, addPrefer("token", "x")
     * stores key "token" in "default_preferences".
     */
    public static boolean addPrefer(String key, String value) {
        return addPrefer(application, PREFERENCES_DEFAULT_NAME, key, value);
    }

    public static boolean addPrefer(String key, int value) {
        return addPrefer(application, PREFERENCES_DEFAULT_NAME, key, value);
    }

    public static boolean addPrefer(String key, boolean value) {
        return addPrefer(application, PREFERENCES_DEFAULT_NAME, key, value);
    }

    public static boolean addPrefer(String key, long value) {
        return addPrefer(application, PREFERENCES_DEFAULT_NAME, key, value);
    }

    public static boolean addPrefer(String key, Set<String> value) {
        return addPrefer(application, PREFERENCES_DEFAULT_NAME, key, value);
    }


    /**
     * 获取int
     *
     * @param context
     * @param prefName
     * @param key
     * @param defaultValue
     * @return
     */
    public static int getIntWithDefault(Context context, String prefName, String key, int defaultValue) {
        SharedPreferences preferences = null;
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return preferences.getInt(key, defaultValue);
    }

    /**
     * 获取long
     *
     * @param context
     * @param prefName
     * @param key
     * @param defaultValue
     * @return
     */
    public static long getLongWithDefault(Context context, String prefName, String key, long defaultValue) {
        SharedPreferences preferences = null;
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    /**
     * 获取String
     *
     * @param context
     * @param prefName
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getStringWithDefault(Context context, String prefName, String key, String defaultValue) {
        SharedPreferences preferences = null;
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    /**
     * 获得set
     *
     * @param context
     * @param prefName
     * @param key
     * @param defaultValue
     * @return
     */
    public static Set<String> getStringSetWithDefault(Context context, String prefName, String key, Set<String> defaultValue) {
        SharedPreferences preferences = null;
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // The default set is returned as is when the key is absent. Under the SharedPreferences
        // contract, a set returned from storage must not be modified by the caller.
        return preferences.getStringSet(key, defaultValue);
    }

    /**
     * defaultValue is a boxed Boolean that is unboxed for getBoolean, so passing null throws
     * NullPointerException even when the key exists.
     */
    public static Boolean getBooleanWithDefault(Context context, String prefName, String key, Boolean defaultValue) {
        SharedPreferences preferences = null;
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns a boxed Float, which the float-returning overload below unboxes.
     */
    public static Float getFloatWithDefault(Context context, String prefName, String key, float defaultValue) {
        SharedPreferences preferences = null;
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return preferences.getFloat(key, defaultValue);
    }


    public static String getStringWithDefault(String prefName, String key, String defaultValue) {
        return getStringWithDefault(application, prefName, key, defaultValue);
    }

    public static int getIntWithDefault(String prefName, String key, int defaultValue) {
        return getIntWithDefault(application, prefName, key, defaultValue);
    }

    public static boolean getBooleanWithDefault(String prefName, String key, boolean defaultValue) {
        return getBooleanWithDefault(application, prefName, key, defaultValue);
    }


    public static float getFloatWithDefault(String prefName, String key, float defaultValue) {
        return getFloatWithDefault(application, prefName, key, defaultValue);
    }

    /**
     * Key-only readers read PREFERENCES_DEFAULT_NAME, so they pair with the key-only addPrefer
     * overloads.
     */
    public static String getStringWithDefault(String key, String defaultValue) {
        return getStringWithDefault(application, PREFERENCES_DEFAULT_NAME, key, defaultValue);
    }

    public static int getIntWithDefault(String key, int defaultValue) {
        return getIntWithDefault(application, PREFERENCES_DEFAULT_NAME, key, defaultValue);
    }

    public static boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return getBooleanWithDefault(application, PREFERENCES_DEFAULT_NAME, key, defaultValue);
    }

    public static long getLongWithDefault(String key, long defaultValue) {
        return getLongWithDefault(application, PREFERENCES_DEFAULT_NAME, key, defaultValue);
    }


    /**
     * Fixed-default getters return "" here for a missing key, -1 from getInt, false from
     * getBoolean and an empty set from getStringSet. A stored "" or -1 therefore looks the same as
     * a missing key.
     */
    public static String getString(String prefName, String key) {
        return getStringWithDefault(application, prefName, key, "");
    }

    public static Set<String> getStringSet(String key) {
        // A new TreeSet is built on each call, so changing a returned default never affects later
        // calls.
        return getStringSetWithDefault(application, PREFERENCES_DEFAULT_NAME, key, new TreeSet<String>());
    }

    public static Set<String> getStringSet(String prefName, String key) {
        return getStringSetWithDefault(application, prefName, key, new TreeSet<String>());
    }

    /**
     * For example, getInt("prefs", "count") with no "count" stored returns -1.
     */
    public static int getInt(String prefName, String key) {
        return getIntWithDefault(application, prefName, key, -1);
    }

    public static boolean getBoolean(String prefName, String key) {
        return getBooleanWithDefault(application, prefName, key, false);
    }

    public static String getString(String key) {
        return getStringWithDefault(application, PREFERENCES_DEFAULT_NAME, key, "");
    }

    public static int getInt(String key) {
        return getIntWithDefault(application, PREFERENCES_DEFAULT_NAME, key, -1);
    }

    public static boolean getBoolean(String key) {
        return getBooleanWithDefault(application, PREFERENCES_DEFAULT_NAME, key, false);
    }


    /**
     * 清理掉把这个文件
     *
     * @param context
     * @param prefName
     */
    public static void clear(Context context, String prefName) {
        SharedPreferences preferences = null;
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in this one file, not a single entry; other preference files are
        // untouched.
        editor.clear();
        // The result of commit is dropped, so callers cannot learn whether the clear was
        // persisted.
        editor.commit();
    }


}
