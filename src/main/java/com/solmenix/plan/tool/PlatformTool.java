/*
 * Static helpers that give the default locale's language plus an optional script suffix, and a
 * root flag based on an su binary existing in either of two system paths.
 */
package com.solmenix.plan.tool;

import java.io.File;
import java.util.Locale;

/**
 * 平台信息
 */
public class PlatformTool {

    /**
     * 系统语言，如 zh-Hans
     */
    public static String getLangue() {
        Locale locale = Locale.getDefault();
        // getScript returns an empty string, not null, when the locale has no script, so the
        // length check suffices.
        String script = locale.getScript();
        return locale.getLanguage() + (script.length() == 0 ? "" : "-" + script);
    }

    /**
     * 是否 root：1 是，2 否
     */
    public static String getIsRoot() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists() ? "1" : "2";
    }
}
