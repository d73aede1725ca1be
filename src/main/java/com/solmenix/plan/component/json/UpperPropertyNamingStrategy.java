package com.solmenix.plan.component.json;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;

/**
 * <p>Description： json 属性名称为实体类属性名称的首字母大写形式</p>
 * <li>resultCode -> ResultCode
 */

public class UpperPropertyNamingStrategy extends PropertyNamingStrategy.PropertyNamingStrategyBase {

    /**
     * 转换规则,首字母大写
     *
     * @param s 默认的属性名称
     * @return 要转化的属性名称
     */
    @Override
    public String translate(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

}
