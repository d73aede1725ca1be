/*
 * Reads the status bar height from the framework's status_bar_height dimension, giving 0 when that
 * resource is not found.
 */
package com.solmenix.plan.util;

import android.content.Context;

/**
 * 界面工具
 */
public class UiUtil {

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight2(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
