/*
 * Prepares SDK configuration and passes application lifecycle events to the power factory.
 * attachBaseContext initializes AppConfig before the base context is attached, then notifies the
 * activity power. onCreate initializes Utils, the link helper and the manifest config before
 * notifying the activity power.
 */
package com.dorvitro.lightsdk;

import android.app.Application;
import android.content.Context;

import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.helper.PowerFactoryHelper;
import com.dorvitro.lightsdk.helper.SDKLinkHelper;
import com.dorvitro.lightsdk.helper.SDKModuleHelper;
import com.dorvitro.lightsdk.util.Utils;

public class LightSDKApplication extends Application {
    @Override
    protected void attachBaseContext(Context context) {
        AppConfig.getInstance().init(context);
        super.attachBaseContext(context);
        PowerFactoryHelper.getLightFactory().lightActivityPower().onApplicationAttachBaseContext(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // Called only to create the singleton; the returned instance is discarded.
        SDKLinkHelper.getInstance();
        SDKModuleHelper.getInstance().initManifestConfig();
        PowerFactoryHelper.getLightFactory().lightActivityPower().onApplicationInit(this);
    }
}
