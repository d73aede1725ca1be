package com.solmenix.plan.util;

import android.content.Context;
import android.util.Log;

import com.solmenix.plan.common.PluginApplication;

/**
 * * 获取资源工具类
 */
public class ResUtil {


    /**
     * 获取资源id
     *
     * @param fieldName
     * @return
     * @Description: 通过类名与字段 加载资源
     */
    public static int getCompentID(String clsName, String fieldName) {
        // Reads a static field of the generated R inner class named by clsName, looked up under
        // the application package name. For example, "layout" and "main" read R$layout.main.
        // Returns -1 when the class or field is not found, while the getIdentifier helpers below
        // return 0.
        Log.v("testapp", "appname  :" + PluginApplication.myApp.getPackageName());
        int local = -1;
        try {
            Class<?> localClass = Class.forName(PluginApplication.myApp.getPackageName() + ".R$" + clsName);
            Log.v("testapp", "classname :" + localClass.getName());
            // The field is static, so the object passed to getInt is ignored.
            int id = localClass.getField(fieldName).getInt(localClass);
            local = id;
        } catch (Exception localException) {
            localException.printStackTrace();
            Log.v("testapp", "get error");
        }

        return local;
    }


    /**
     * 加载布局id
     *
     * @param context
     * @param fileName
     * @return
     */
    public static int getLayoutId(Context context, String fileName) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app
        // package, so callers must check for 0.
        return context.getResources().getIdentifier(fileName, "layout",
                context.getPackageName());
    }


    /**
     * resource 通用加载 id
     *
     * @param context
     * @param fileName
     * @return
     */
    public static int getStringId(Context context, String fileName) {
        return context.getResources().getIdentifier(fileName, "string",
                context.getPackageName());
    }


    /**
     * resource 通用加载 id
     *
     * @param context
     * @param fileName
     * @return
     */
    public static int getDrawableId(Context context, String fileName) {
        return context.getResources().getIdentifier(fileName, "drawable",
                context.getPackageName());
    }


    /**
     * resource 通用加载 id
     *
     * @param context
     * @param fileName
     * @return
     */
    public static int getStyleId(Context context, String fileName) {
        return context.getResources().getIdentifier(fileName, "style",
                context.getPackageName());
    }

    /**
     * resource 通用加载 id
     *
     * @param context
     * @param fileName
     * @return
     */
    public static int getId(Context context, String fileName) {
        return context.getResources().getIdentifier(fileName, "id",
                context.getPackageName());
    }


    /**
     * resource 通用加载 id
     *
     * @param context
     * @param fileName
     * @return
     */
    public static int getColorId(Context context, String fileName) {
        return context.getResources().getIdentifier(fileName, "color",
                context.getPackageName());
    }


    /**
     * resource 通用加载 id
     *
     * @param context
     * @param fileName
     * @return
     */
    public static int getArrayId(Context context, String fileName) {
        return context.getResources().getIdentifier(fileName, "array",
                context.getPackageName());
    }


}
