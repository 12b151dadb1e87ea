/*
 * Loads the power factory for the configured channel by reflection, so channel code is found by
 * naming convention rather than referenced directly.
 */
package com.dorvitro.lightsdk.helper;

import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.power.ILightPowerFactory;
import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.Utils;
import com.dorvitro.lightsdk.util.sdk.SDKUtils;

/**
 * 管理动态加载的类路径
 */
public class PowerFactoryHelper {
    private static final String UNDEFINED_CHANNEL = "undefined";

    public static ILightPowerFactory getLightFactory() {
        //拼装类路径
        String prefix = SDKUtils.getPrefix();
        // The config key is the SDK prefix followed by "_channel_name"; a blank value falls back
        // to "undefined".
        String channelName = AppConfig.getInstance().getConfigValue(prefix + "_channel_name");
        if (Utils.isSpace(channelName)) {
            channelName = UNDEFINED_CHANNEL;
        }
        // With the fallback, this gives com.dorvitro.lightsdk.power.undefined.LightPowerFactory.
        // Every call builds a new instance through the public no-argument constructor, with no
        // caching.
        String classname = "com.dorvitro.lightsdk.power." + channelName + ".LightPowerFactory";
        try {
            Class c = Class.forName(classname);
            //反射实例化LightPowerFactory
            return (ILightPowerFactory) c.newInstance();
        } catch (Exception e) {
            // A missing class, a failing constructor or a class that is not an ILightPowerFactory
            // all end here, and the caller receives null.
            LogUtils.e(classname + " not exist");
            return null;
        }
    }
}
