/*
 * Decides whether the app runs on an emulator by matching lowercased Build fields against marker
 * substrings. The shared instance keeps the verdict, the matched marker and the field name.
 * detectVM must run before the getters mean anything. Each run resets the results first, and the
 * first match in table order wins and ends the search.
 */
package com.dorvitro.lightsdk.util.other;

import android.content.Context;
import android.os.Build;

import com.dorvitro.lightsdk.util.LogUtils;

import java.util.Locale;

/**
 * 模拟器检测：按Build的字段识别常见模拟器
 */
public class EmulatorDetect {
    private static EmulatorDetect sEmulatorDetect;
    // Field name, then the marks that tell an emulator in its value.
    private static final String[][] RULES = {
            {"FINGERPRINT", "generic", "emulator", "vbox"},
            {"MODEL", "google_sdk", "emulator", "android sdk built for"},
            {"MANUFACTURER", "genymotion"},
            {"HARDWARE", "goldfish", "ranchu", "vbox86", "nox", "ttvm"},
            {"PRODUCT", "sdk_gphone", "google_sdk", "vbox86p", "nox"},
            {"BRAND", "generic"}
    };

    /**
     * "" until detectVM runs, then "0" or "1".
     */
    private String mVM = "";
    private String mVMName = "";
    private String mVMTag = "";

    public static EmulatorDetect getInstance() {
        if (sEmulatorDetect == null) {
            sEmulatorDetect = new EmulatorDetect();
        }
        return sEmulatorDetect;
    }

    public void detectVM(Context context) {
        // Kept in the same order as the rows of RULES, since row i is matched against values[i]. A
        // new row needs its field added here at the same index.
        String[] values = {Build.FINGERPRINT, Build.MODEL, Build.MANUFACTURER, Build.HARDWARE, Build.PRODUCT, Build.BRAND};
        mVM = "0";
        mVMName = "";
        mVMTag = "";
        for (int i = 0; i < RULES.length; i++) {
            // Locale.ROOT keeps lowercasing the same whatever the device language is. A null field
            // becomes "" and matches nothing.
            String value = values[i] == null ? "" : values[i].toLowerCase(Locale.ROOT);
            for (int j = 1; j < RULES[i].length; j++) {
                // For example, a HARDWARE value of "ranchu" sets "1", the name "ranchu" and the
                // tag "HARDWARE". A FINGERPRINT containing "generic" would match first, and the
                // HARDWARE row would never be checked.
                if (value.contains(RULES[i][j])) {
                    mVM = "1";
                    mVMName = RULES[i][j];
                    mVMTag = RULES[i][0];
                    LogUtils.d("EmulatorDetect#detectVM: " + mVMTag + " " + values[i]);
                    return;
                }
            }
        }
    }

    /**
     * @return "1" emulator, "0" not, "" before detectVM
     */
    public String getVM() {
        return mVM;
    }

    public String getVMName() {
        return mVMName;
    }

    public String getVMTag() {
        return mVMTag;
    }
}
