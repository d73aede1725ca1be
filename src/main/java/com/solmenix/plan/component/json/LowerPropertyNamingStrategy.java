package com.solmenix.plan.component.json;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;

/**
 * <p>Description： 使json填充的属性名称与实体类的属性名称保持一致</p>
 * <li>不对属性名称做任何转换
 */

public class LowerPropertyNamingStrategy extends PropertyNamingStrategy.PropertyNamingStrategyBase {

    /**
     * 转换规则,返回传递的属性名称字符串
     *
     * @param s 默认的属性名称
     * @return 要转化的属性名称
     */
    @Override
    public String translate(String s) {
        // Identity mapping: the JSON key is the Java property name unchanged, e.g. userName stays
        // userName.
        return s;
    }

}
