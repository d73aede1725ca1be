package com.solmenix.plan.config;

/**
 * <p>Description： 权限申请请求码</p>
 * <li> 1、存储权限请求码
 */

public class PermissionsConfig {
    /**
     * Must stay distinct from any other request code handled by the same result callback.
     */
    public static final int PERMISSIONS_REQUEST_STORAGE = 0x01;

}
