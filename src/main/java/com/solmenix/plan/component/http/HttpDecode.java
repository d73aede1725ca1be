/*
 * Decrypts a Base64 string with XXTEA under a fixed key and returns the text as UTF-8.
 */
package com.solmenix.plan.component.http;

import com.solmenix.plan.util.XxteaUtil;

public class HttpDecode {

    /**
     * @notice 用于解码
     */
    public static String httpDecode(String str) throws Exception {
        return XxteaUtil.decryptBase64Str(str, "utf-8", "XXTEA_KEY_PLACEHOLDER");
    }

}
