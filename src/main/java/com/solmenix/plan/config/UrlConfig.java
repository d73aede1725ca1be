/*
 * Holds the base address of the backend API server.
 */
package com.solmenix.plan.config;

public class UrlConfig {
    /**
     * 后台接口服务器地址
     */
    public static final String APIURL = "http://api.planapp.example/App/";

}
