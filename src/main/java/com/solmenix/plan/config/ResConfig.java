/*
 * Fixed Chinese messages shown to the user for network errors, refresh failures, timeouts and
 * unknown errors.
 */
package com.solmenix.plan.config;

/**
 * <p>Description： 界面提示加载或提醒语</p>
 */

public class ResConfig {
    public static final String NET_ERR = "网络异常,访问失败";
    public static final String NET_REFRESH_ERR = "网络异常,刷新访问失败";
    public static final String NET_BAD = "访问超时";
    public static final String EXCEPTION_OTHER = "未知异常";
}
