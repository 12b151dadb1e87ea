/*
 * Builds the SDK's XML file name and prefix from one sign lowercased with the default locale, so
 * both names share it; the file name adds "yyyx_" and ".xml".
 */
package com.dorvitro.lightsdk.util.sdk;

import java.util.Locale;

public class SDKUtils {

    /**
     * 获取XML文件的名称
     */
    public static String getXMLFileName() {
        return ("yyyx_" + getSign() + "SDK").toLowerCase(Locale.getDefault()) + ".xml";
    }

    /**
     * 获取Prefix
     */
    public static String getPrefix() {
        return getSign() + "SDK".toLowerCase(Locale.getDefault());
    }

    /**
     * 获取sign
     */
    private static String getSign() {
        return new StringBuilder().append("LIG").append("HT")
                .toString().toLowerCase(Locale.getDefault());
    }
}
