/*
 * Reads the CHANNEL meta-data entry from the app's own manifest via the package manager, returning
 * it as a string, or "0" when it is absent or the lookup throws.
 */
package com.solmenix.plan.tool;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.util.GLog;

/**
 * 渠道号，取自 manifest 的 meta-data "CHANNEL"，没有为 "0"
 */
public class ChannelTool {

    public static String getChannelValue() {
        try {
            ApplicationInfo info = PluginApplication.myApp.getPackageManager()
                    .getApplicationInfo(PluginApplication.myApp.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // String.valueOf also covers numeric values, which the meta-data Bundle holds as
                // non-String objects.
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (Exception e) {
            GLog.log(e);
        }
        return "0";
    }
}
