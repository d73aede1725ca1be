package com.solmenix.plan.config;

/**
 * <p>Description： Activity之间传递需要的参数值</p>
 */

public class ActivityConfig {
    /**
     * 页面跳转值 key
     */
    public static final String PAGE_TYPE = "pageType";

    /**
     * 家庭 id
     */
    public static final String FAMILY_ID = "familyId";

    /**
     * 家庭 name
     */
    public static final String FAMILY_NAME = "familyName";
    /**
     * 提示内容
     */
    public static final String NOTICE_MSG = "小小计划，记录宝贝成长每一步";
    /**
     * 退出标识
     */
    public static final String BROADCAST_ACTION_FINISH = "finsh";
}
