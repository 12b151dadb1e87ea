/*
 * Reads the application's manifest meta-data through the Application that Utils holds, so
 * Utils.init must come first.
 */
package com.dorvitro.lightsdk.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * <pre>
 *     desc  : 读取AndroidManifest.xml中application的meta-data
 * </pre>
 */
public class MetaDataUtils {

    /**
     * A numeric android:value comes back from the Bundle as a number, so every value is turned
     * into a String here. "" when absent.
     */
    public static String getMetaDataInApp(String key) {
        try {
            ApplicationInfo ai = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all, hence this
            // check. For example, android:value="123" comes back as the Integer 123 and is
            // returned as "123".
            Object value = ai.metaData == null ? null : ai.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("MetaDataUtils#getMetaDataInApp: " + e.getMessage());
            return "";
        }
    }
}
