package com.dorvitro.lightsdk.power;

import android.app.Activity;

import com.dorvitro.lightsdk.callback.BaseCallback;

/**
 * extend interface.
 */

public interface ILightExtendPower {
    /**
     * Calls an extended function by code.
     */
    String callFunction(Activity activity,int code);

    /**
     * Whether the function with the given code is supported.
     */
    boolean isFunctionSupport(int code);

    /**
     * Calls an extended function with parameters.
     */
    void callFunctionWithParams(Activity activity,int code,Object... params);

    /**
     * Calls an extended function with parameters and a callback.
     */
    void callFunctionWithParamsCallback(Activity activity,int code,BaseCallback callback,Object... params);
}
