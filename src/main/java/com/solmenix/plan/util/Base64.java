/*
 * Thin wrapper over android.util.Base64: encoding either wraps lines or emits one line, and
 * decoding uses DEFAULT, which accepts both forms.
 */
package com.solmenix.plan.util;

/**
 * Base64 编解码
 */
public class Base64 {

    /**
     * @param lineBreak 是否每 76 个字符换行
     */
    public static String encodeToString(byte[] data, boolean lineBreak) {
        return android.util.Base64.encodeToString(data, lineBreak ? android.util.Base64.DEFAULT : android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
