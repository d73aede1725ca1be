/*
 * Shows a short toast via the application context PluginApplication.myApp, which must already be
 * set.
 */
package com.solmenix.plan.util;

import android.widget.Toast;

import com.solmenix.plan.common.PluginApplication;

/**
 * 提示工具
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(PluginApplication.myApp, msg, Toast.LENGTH_SHORT).show();
    }
}
