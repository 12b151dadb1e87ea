package com.dorvitro.lightsdk.power;

import android.app.Activity;

/**
 * interface within the SDK life cycle.
 */

public interface ILightSDKPower {
    /**
     * Initializes the SDK.
     */
    void init(Activity activity);

    /**
     * Exits.
     */
    void exit(Activity activity);

    /**
     * Whether to show an exit dialog.
     */
    boolean isShowExitDialog();

    /**
     * SDK version.
     */
    String getSDKVersion();

    /**
     * Channel SDK version.
     */
    String getChannelSDKVersion();
}
