package com.dorvitro.lightsdk.power;

import android.app.Activity;

import com.dorvitro.lightsdk.bean.GameRoleData;

/**
 * user interface.
 */

public interface ILightUserPower {
    /**
     * Logs in.
     */
    void login(Activity activity);

    /**
     * Logs out.
     */
    void logout(Activity activity);

    /**
     * Reports role data.
     */
    void setGameRoleData(Activity activity,GameRoleData data,int roleEvent);

    /**
     * Returns role data.
     */
    GameRoleData getGameRoleData(Activity activity);

}
