/*
 * Fulfils the extension contract for this channel without providing any function: every method
 * only logs.
 */
package com.dorvitro.lightsdk.power.jiuyou;

import android.app.Activity;

import com.dorvitro.lightsdk.callback.BaseCallback;
import com.dorvitro.lightsdk.power.ILightExtendPower;
import com.dorvitro.lightsdk.util.LogUtils;

/**
 * Extended functions for the jiuyou channel.
 */

public class LightExtendPower implements ILightExtendPower {
    private static LightExtendPower sLightExtendPower;
    private final String TAG = "jiuyou#LightExtendPower: ";

    public static LightExtendPower getInstance() {
        if (sLightExtendPower == null) {
            sLightExtendPower = new LightExtendPower();
        }
        return sLightExtendPower;
    }

    @Override
    public String callFunction(Activity activity, int code) {
        // Returns null for any code, so callers must be ready for a null result.
        LogUtils.d(TAG + "callFunction code: " + code);
        return null;
    }

    @Override
    public boolean isFunctionSupport(int code) {
        // Returns false for every code, which tells callers that no extended function is
        // available.
        LogUtils.d(TAG + "isFunctionSupport");
        return false;
    }

    @Override
    public void callFunctionWithParams(Activity activity, int code, Object... params) {
        LogUtils.d(TAG + "callFunctionWithParams");
    }

    /**
     * The callback is never invoked, so a caller waiting on it gets no result.
     */
    @Override
    public void callFunctionWithParamsCallback(Activity activity, int code, BaseCallback callback, Object... params) {
        LogUtils.d(TAG + "callFunctionWithParamsCallback");

    }
}
