/*
 * Reads device identifiers from TelephonyManager and Settings.Secure through the Application held
 * by Utils, so Utils.init must come first. Every telephony read sits in a try: an exception, such
 * as the SecurityException thrown without READ_PHONE_STATE, is logged in debug mode and becomes
 * "". A null answer also becomes "", so none of these methods returns null.
 */
package com.dorvitro.lightsdk.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * <pre>
 *     desc  : 设备相关，读取不到或没有权限时返回""
 * </pre>
 */
public class DeviceUtils {

    /**
     * isImei picks getImei; false picks getMeid.
     */
    public static String getImeiOrMeid(boolean isImei) {
        try {
            TelephonyManager tm = getTelephonyManager();
            return emptyIfNull(isImei ? tm.getImei() : tm.getMeid());
        } catch (Exception e) {
            LogUtils.d("DeviceUtils#getImeiOrMeid: " + e.getMessage());
            return "";
        }
    }

    /**
     * Has no try around it: unlike the telephony reads, ANDROID_ID needs no permission.
     */
    public static String getAndroidID() {
        return emptyIfNull(Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getSimSerialNumber() {
        try {
            return emptyIfNull(getTelephonyManager().getSimSerialNumber());
        } catch (Exception e) {
            LogUtils.d("DeviceUtils#getSimSerialNumber: " + e.getMessage());
            return "";
        }
    }

    public static String getLine1Number() {
        try {
            return emptyIfNull(getTelephonyManager().getLine1Number());
        } catch (Exception e) {
            LogUtils.d("DeviceUtils#getLine1Number: " + e.getMessage());
            return "";
        }
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
