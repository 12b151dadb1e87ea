/*
 * Answers every extension request with a neutral result: callFunction returns null,
 * isFunctionSupport reports false for every function code, and the two parameterised calls only
 * log.
 */
package com.dorvitro.lightsdk.power.undefined;

import android.app.Activity;

import com.dorvitro.lightsdk.callback.BaseCallback;
import com.dorvitro.lightsdk.power.ILightExtendPower;
import com.dorvitro.lightsdk.util.LogUtils;

public class LightExtendPower implements ILightExtendPower {

    private final String TAG = "undefined#LightExtendPower: ";

    @Override
    public String callFunction(Activity activity, int function) {
        LogUtils.d(TAG + "callFunction");
        return null;
    }

    @Override
    public boolean isFunctionSupport(int function) {
        LogUtils.d(TAG + "isFunctionSupport");
        return false;
    }

    @Override
    public void callFunctionWithParams(Activity activity, int function, Object... params) {
        LogUtils.d(TAG + "callFunctionWithParams");
    }

    /**
     * The callback is never invoked, so a caller waiting on it receives no reply.
     */
    @Override
    public void callFunctionWithParamsCallback(Activity activity, int function, BaseCallback callback, Object... params) {
        LogUtils.d(TAG + "callFunctionWithParamsCallback");
    }
}
