package com.solmenix.plan.config;

/**
 * <p>Description： 文件存储路径配置</p>
 */

public class PathConfig {
    /**
     * 下载目录
     */
    public static String DOWNLOAD_DIR;
    /**
     * Apk包目录
     */
    public static String APK_DIR;
    /**
     * 日志包目录
     */
    public static String LOG_ROOT_DIR;
}
