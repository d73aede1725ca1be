/*
 * Reports the active connection as a code string: "0" when there is no manager, no active network
 * or it is not connected, "1" for Wi-Fi, and "2" for any other connected type.
 */
package com.solmenix.plan.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solmenix.plan.common.PluginApplication;

/**
 * 网络类型
 */
public class NetTool {

    /**
     * 网络类型：0 无网络，1 wifi，2 移动网络
     */
    public static String getNetType() {
        ConnectivityManager manager = (ConnectivityManager) PluginApplication.myApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "0";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "2";
    }
}
