/*
 * Reads this app's version code and name from the PackageManager through one shared lookup. When
 * that lookup throws, the error is logged and callers get 0 or an empty string, not null.
 */
package com.solmenix.plan.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 应用版本信息
 */
public class AppUtil {

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            GLog.log(e);
        }
        return null;
    }
}
