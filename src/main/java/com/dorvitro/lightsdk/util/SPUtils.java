/*
 * Each instance wraps one private SharedPreferences file: getInstance shares the "spUtils" file,
 * and Utils keeps a second instance over the "Utils" file. Only strings are stored. Reads default
 * to "", so an empty stored value can't be told apart from an absent one.
 */
package com.dorvitro.lightsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <pre>
 *     desc  : SharedPreferences相关工具类
 * </pre>
 */
public class SPUtils {
    private static SPUtils sSPUtils;
    private final SharedPreferences mSharedPreferences;

    /**
     * Package-private, so only the util classes can open other files. Needs Utils.init to have
     * run.
     */
    SPUtils(String spName) {
        mSharedPreferences = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        if (sSPUtils == null) {
            sSPUtils = new SPUtils("spUtils");
        }
        return sSPUtils;
    }

    /**
     * @return the stored value, "" when absent
     */
    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but the new value is visible at once to the next
        // getString.
        mSharedPreferences.edit().putString(key, value).apply();
    }
}
