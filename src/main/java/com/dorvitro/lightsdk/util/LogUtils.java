/*
 * Sends SDK messages to logcat under one fixed tag. The debug flag is read on every call, so
 * setDebug takes effect at once; the tests find these lines by that tag.
 */
package com.dorvitro.lightsdk.util;

import android.util.Log;

import com.dorvitro.lightsdk.config.AppConfig;

/**
 * <pre>
 *     desc  : 日志工具类，d和i只在调试模式下输出，e始终输出
 * </pre>
 */
public class LogUtils {
    private static final String TAG = "LightSDK";

    public static void d(String msg) {
        if (AppConfig.getInstance().isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (AppConfig.getInstance().isDebug()) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
