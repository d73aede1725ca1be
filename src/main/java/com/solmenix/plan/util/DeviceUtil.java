/*
 * Returns the device's ANDROID_ID, with null turned into an empty string, and the SDK level as a
 * decimal string such as "28".
 */
package com.solmenix.plan.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * 设备唯一码
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceSDK() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
