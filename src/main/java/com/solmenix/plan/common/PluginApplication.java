/*
 * Application subclass that publishes itself and global UI state through static fields. On start
 * it hands its context to PreferenceUtil and derives storage directories into PathConfig. myApp,
 * PreferenceUtil.application and the PathConfig paths stay unset until onCreate has run.
 */
package com.solmenix.plan.common;

import android.app.Application;
import android.os.Environment;

import com.solmenix.plan.config.AppConfig;
import com.solmenix.plan.config.PathConfig;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.PreferenceUtil;

/**
 * 应用入口，保存全局状态
 */
public class PluginApplication extends Application {

    public static PluginApplication myApp;

    /**
     * 当前管理的宝贝
     */
    public static BabyDto managingBabyDto;

    /**
     * 推送指定打开的页面
     */
    public static int pushPageId = 0;

    /**
     * 没有宝贝时进入主页引导添加宝贝
     */
    public static boolean noBabyToShowAddPage = true;

    /**
     * 调试模式（剪切板标记开启）
     */
    public static boolean isDebugMode = false;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        // CommonCache's bind-phone accessors pass this context to PreferenceUtil explicitly.
        PreferenceUtil.application = this;
        initPath();
    }

    /**
     * 初始化文件存储目录
     */
    private void initPath() {
        // Prefers app-specific external storage and falls back to internal files when
        // getExternalFilesDir returns null. Downloads likewise fall back to a "download" subfolder
        // of that root.
        String root = getExternalFilesDir(null) == null ? getFilesDir().getPath() : getExternalFilesDir(null).getPath();
        PathConfig.DOWNLOAD_DIR = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) == null ? root + "/download" : getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        PathConfig.APK_DIR = root + "/" + AppConfig.PREAPKNAME;
        PathConfig.LOG_ROOT_DIR = root + "/log";
        GLog.log("下载目录：" + PathConfig.DOWNLOAD_DIR);
    }
}
