/*
 * Handles SDK-level init and exit for this channel. init does not call the channel SDK; channel
 * initialization itself starts in LightActivityPower.onCreate. exit hands the request to the
 * channel SDK, and the outcome comes back through LightActivityPower's receiver.
 */
package com.dorvitro.lightsdk.power.jiuyou;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.power.ILightSDKPower;
import com.dorvitro.lightsdk.util.LogUtils;

/**
 * SDK lifecycle for the jiuyou channel.
 */
public class LightSDKPower implements ILightSDKPower {
    private static LightSDKPower sLightSDKPower;
    private final String TAG = "jiuyou#LightSDKPower: ";

    public static LightSDKPower getInstance() {
        if (sLightSDKPower == null) {
            sLightSDKPower = new LightSDKPower();
        }
        return sLightSDKPower;
    }

    @Override
    public void init(Activity activity) {
        LogUtils.i(TAG + "init");
        // Success is reported at once, without waiting for the channel's init events, which the
        // receiver only logs.
        if (LightSDK.getInstance().getInitCallback() != null) {
            LightSDK.getInstance().getInitCallback().onSuccess();
        }
    }

    @Override
    public void exit(final Activity activity) {
        LogUtils.i(TAG + "exit");
        // The exit request runs on the UI thread with a null listener. Its outcome arrives as
        // event 15 or 16 in LightActivityPower's receiver, and an exception here is only printed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().exit(activity, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isShowExitDialog() {
        LogUtils.i(TAG + "isShowExitDialog");
        return true;
    }

    @Override
    public String getSDKVersion() {
        LogUtils.i(TAG + "getSDKVersion");
        return "2.0.0";
    }

    @Override
    public String getChannelSDKVersion() {
        LogUtils.i(TAG + "getChannelSDKVersion");
        return "9.7.5.1_7.7.1.0";
    }
}
