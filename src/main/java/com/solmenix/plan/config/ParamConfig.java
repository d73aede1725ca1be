/*
 * Shared codes: a product id, an upgrade type string, refresh direction values and task completion
 * status values.
 */
package com.solmenix.plan.config;

public class ParamConfig {
    /**
     * 商品id
     */
    public static final String VALUE_PRODUCTID = "300";

    /***
     * 应用升级类型
     */
    public static final String QT_UPDATE = "5002";
    /**
     * 页面上拉、下拉刷新类型
     */
    public static final int REFRESH_DOWN = 0;
    public static final int REFRESH_UP = 1;
    public static final int REFRESH_ALL = 2;

    /**
     * Completion status is 1 for complete and 0 for not complete.
     */
    public static final int STATUS_COMPLETE = 1;
    public static final int STATUS_UNCOMPLETE = 0;

}
