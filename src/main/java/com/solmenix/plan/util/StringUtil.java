/*
 * String checks for blankness, digits only and Chinese characters, plus lowercase hex output of
 * bytes.
 */
package com.solmenix.plan.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String str) {
        // The + needs at least one digit, so the empty string is false; signs and decimal points
        // also fail.
        return str != null && Pattern.matches("[0-9]+", str);
    }

    /**
     * 是否含有中文
     */
    public static boolean hasChinese(String str) {
        return str != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking stops negative bytes from sign-extending, so -1 becomes "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
