/*
 * Reads screen size and density from display metrics, taken either from the context's resources or
 * from a WindowManager's default display.
 */
package com.solmenix.plan.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕工具
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth3(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 分辨率 宽*高
     */
    public static String getScreenDisplay(Context context) {
        // Gives width then height in pixels, e.g. "1080*1920" for a portrait 1080 by 1920 screen.
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }

    public static int GetDensityDpi(Context context) {
        // densityDpi is dots per inch, e.g. 480 on an xxhdpi screen.
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
