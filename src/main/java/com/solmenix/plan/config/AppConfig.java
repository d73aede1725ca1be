/*
 * Holds app-wide constants: the package and app names, the install package file name and its
 * prefix, two XXTEA key strings and two clipboard tag strings for debug mode.
 */
package com.solmenix.plan.config;

/**
 * <p>Description： 与APP相关的参数值设置</p>
 */
public class AppConfig {
    /**
     * 包名
     */
    public static final String PACKAGENAME = "com.solmenix.plan";
    /**
     * App名称
     */
    public static final String APPNAME = "小小计划";

    /**
     * 安装包文件名
     */
    public static final String APKNAME = "xxplan.apk";

    /**
     * 安装包文件名前缀
     */
    public static final String PREAPKNAME = "xxplan";

    public static final String XXTEA_CODEKEY = "YOUR_XXTEA_CODE_KEY";

    public static final String XXTEA_CODEKEY_HTTP = "YOUR_XXTEA_HTTP_KEY";


    /**
     * 剪切板调试模式标记
     */
    public static final String CLIP_TAG_DEBUG_MODE = "yztc666666";
    public static final String CLIP_TAG_DEBUG_MODE_NO_CLEAN = "yztc666667";


}
