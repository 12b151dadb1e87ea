/*
 * Holds the Application that every util class reaches through getApp, so init must run before any
 * of them. Also tests strings for blankness and keeps a second SPUtils file.
 */
package com.dorvitro.lightsdk.util;

import android.app.Application;

/**
 * <pre>
 *     desc  : 保存Application，供各工具类使用
 * </pre>
 */
public class Utils {
    private static Application sApplication;
    private static SPUtils sSpUtils4Utils;

    /**
     * A later call replaces the stored Application. Until the first call, getApp returns null.
     */
    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApp() {
        return sApplication;
    }

    /**
     * 判断字符串是否为null或全为空白字符
     */
    public static boolean isSpace(String s) {
        // Full-width spaces count as blank, control characters do not.
        if (s == null) return true;
        // Stops at the first non-whitespace character: " a " gives false at index 1, while ""
        // skips the loop and gives true.
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * SPUtils of the SDK's own file, apart from the one the device IDs are kept in.
     */
    public static SPUtils getSpUtils4Utils() {
        if (sSpUtils4Utils == null) {
            sSpUtils4Utils = new SPUtils("Utils");
        }
        return sSpUtils4Utils;
    }
}
