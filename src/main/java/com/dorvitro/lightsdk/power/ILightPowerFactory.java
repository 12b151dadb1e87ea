/*
 * Lets the SDK get one channel's activity, SDK, user, pay and extend implementations from a single
 * object.
 */
package com.dorvitro.lightsdk.power;

/**
 * Factory for the power implementations
 */

public interface ILightPowerFactory {

    ILightActivityPower lightActivityPower();

    ILightSDKPower lightSDKPower();

    ILightUserPower lightUserPower();

    ILightPayPower lightPayPower();

    ILightExtendPower lightExtendPower();
}
