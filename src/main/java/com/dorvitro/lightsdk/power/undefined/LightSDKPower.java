/*
 * init reports success at once through LightSDK's registered init callback, without any setup of
 * its own; exit only logs, and the three queries log and return false or null.
 */
package com.dorvitro.lightsdk.power.undefined;

import android.app.Activity;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.power.ILightSDKPower;
import com.dorvitro.lightsdk.util.LogUtils;

public class LightSDKPower implements ILightSDKPower {

    private final String TAG = "undefined#LightSDKPower: ";

    @Override
    public void init(Activity activity) {
        LogUtils.i(TAG + "init");
        // Without a registered init callback, init only logs and nobody is told it finished.
        if (LightSDK.getInstance().getInitCallback() != null) {
            LightSDK.getInstance().getInitCallback().onSuccess();
        }
    }

    @Override
    public void exit(Activity activity) {
        LogUtils.i(TAG + "exit");
    }

    @Override
    public boolean isShowExitDialog() {
        LogUtils.i(TAG + "isShowExitDialog");
        return false;
    }

    @Override
    public String getSDKVersion() {
        LogUtils.i(TAG + "getSDKVersion");
        return null;
    }

    @Override
    public String getChannelSDKVersion() {
        LogUtils.i(TAG + "getChannelSDKVersion");
        return null;
    }
}
