package com.dorvitro.lightsdk.power;

import android.app.Activity;

import com.dorvitro.lightsdk.bean.GameOrderData;
import com.dorvitro.lightsdk.bean.GameRoleData;

import java.util.HashMap;

/**
 * Pay interface
 */

public interface ILightPayPower {
    /**
     * Pay method
     */
    void pay(Activity activity, GameOrderData orderData, GameRoleData roleData);

    /**
     * Pay method with order data from the server
     */
    void pay(Activity activity, String orderID, String notifyUrl, GameOrderData orderData, GameRoleData roleData, String extraInfo);

    /**
     * Extra pay data
     */
    HashMap<String,String> getPayExtendData(GameOrderData orderData, GameRoleData roleData);

    /**
     * Get pay data
     */
    String getPayData();
}
