/*
 * Supplies this channel's implementations of the five power interfaces. Each method returns its
 * class's lazily created singleton. Repeated calls therefore give the same object, and any state
 * on it is shared, such as the activity power's event receiver.
 */
package com.dorvitro.lightsdk.power.jiuyou;

import com.dorvitro.lightsdk.power.ILightActivityPower;
import com.dorvitro.lightsdk.power.ILightExtendPower;
import com.dorvitro.lightsdk.power.ILightPayPower;
import com.dorvitro.lightsdk.power.ILightPowerFactory;
import com.dorvitro.lightsdk.power.ILightSDKPower;
import com.dorvitro.lightsdk.power.ILightUserPower;

/**
 * Power factory for the jiuyou channel.
 */

public class LightPowerFactory implements ILightPowerFactory {
    @Override
    public ILightActivityPower lightActivityPower() {
        return LightActivityPower.getInstance();
    }

    @Override
    public ILightSDKPower lightSDKPower() {
        return LightSDKPower.getInstance();
    }

    @Override
    public ILightUserPower lightUserPower() {
        return LightUserPower.getInstance();
    }

    @Override
    public ILightPayPower lightPayPower() {
        return LightPayPower.getInstance();
    }

    @Override
    public ILightExtendPower lightExtendPower() {
        return LightExtendPower.getInstance();
    }
}
