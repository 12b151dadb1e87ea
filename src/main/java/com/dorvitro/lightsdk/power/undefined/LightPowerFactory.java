/*
 * Supplies the power objects of this package, building a new instance on every call, so two calls
 * return distinct objects. Those classes hold no fields beyond a constant log tag, so keeping,
 * sharing or discarding the returned objects does not change behaviour.
 */
package com.dorvitro.lightsdk.power.undefined;

import com.dorvitro.lightsdk.power.ILightActivityPower;
import com.dorvitro.lightsdk.power.ILightExtendPower;
import com.dorvitro.lightsdk.power.ILightPayPower;
import com.dorvitro.lightsdk.power.ILightPowerFactory;
import com.dorvitro.lightsdk.power.ILightSDKPower;
import com.dorvitro.lightsdk.power.ILightUserPower;

public class LightPowerFactory implements ILightPowerFactory {

    @Override
    public ILightActivityPower lightActivityPower() {
        return new LightActivityPower();
    }

    @Override
    public ILightSDKPower lightSDKPower() {
        return new LightSDKPower();
    }

    @Override
    public ILightUserPower lightUserPower() {
        return new LightUserPower();
    }

    @Override
    public ILightPayPower lightPayPower() {
        return new LightPayPower();
    }

    @Override
    public ILightExtendPower lightExtendPower() {
        return new LightExtendPower();
    }
}
