/*
 * Checks runtime and notification permissions and opens this app's system settings page.
 * Permission checks go through the application object PluginApplication.myApp rather than a passed
 * context, so it must be set first.
 */
package com.solmenix.plan.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.solmenix.plan.common.PluginApplication;

/**
 * 权限检查
 */
public class PermissionUtil {

    /**
     * 是否已经拥有全部权限
     */
    public static boolean hasPermissions(String... permissions) {
        // Returns false at the first permission that isn't granted; with no arguments it returns
        // true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(PluginApplication.myApp, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否拥有日历读写权限
     */
    public static boolean hasCalendarPermissions() {
        // Both read and write are needed for the calendar provider queries and inserts in
        // CalendarUtil.
        return hasPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * 通知权限是否打开
     */
    public static boolean isNotificationPermissionOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开应用的权限设置页面
     */
    public static void openPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects this app's details page, and NEW_TASK lets a non-activity
        // context start it.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
