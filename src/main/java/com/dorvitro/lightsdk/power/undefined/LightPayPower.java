/*
 * Payment hooks that take no payment: the three-argument pay does nothing, both getters return
 * null, and the six-argument pay only logs the order and role data.
 */
package com.dorvitro.lightsdk.power.undefined;

import android.app.Activity;

import com.dorvitro.lightsdk.bean.GameOrderData;
import com.dorvitro.lightsdk.bean.GameRoleData;
import com.dorvitro.lightsdk.power.ILightPayPower;
import com.dorvitro.lightsdk.util.LogUtils;

import java.util.HashMap;

public class LightPayPower implements ILightPayPower {

    @Override
    public void pay(Activity activity, GameOrderData gameOrderData, GameRoleData gameRoleData) {

    }

    @Override
    public String getPayData() {
        return null;
    }

    @Override
    public HashMap<String, String> getPayExtendData(GameOrderData gameOrderData, GameRoleData gameRoleData) {
        return null;
    }

    @Override
    public void pay(Activity activity, String orderID, String notifyUrl, GameOrderData orderData, GameRoleData roleData, String extraInfo) {
        // orderData and roleData are dereferenced directly, so either being null throws a
        // NullPointerException; orderID, notifyUrl and extraInfo are ignored.
        LogUtils.i(orderData.toString());
        LogUtils.i(roleData.toString());
    }
}
