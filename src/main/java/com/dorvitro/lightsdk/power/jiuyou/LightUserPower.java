package com.dorvitro.lightsdk.power.jiuyou;

import android.app.Activity;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.bean.GameRoleData;
import com.dorvitro.lightsdk.power.ILightUserPower;
import com.dorvitro.lightsdk.util.LogUtils;

/**
 * User functions for the jiuyou channel.
 */

public class LightUserPower implements ILightUserPower {
    private static LightUserPower sLightUserPower;
    private final String TAG = "jiuyou#LightUserPower: ";

    public static LightUserPower getInstance() {
        if (sLightUserPower == null) {
            sLightUserPower = new LightUserPower();
        }
        return sLightUserPower;
    }

    @Override
    public void login(final Activity activity) {
        LogUtils.d(TAG + "login");
        // Runs on the UI thread; either exception is reported to the login callback. Otherwise the
        // login result is handled by the LightActivityPower receiver on events 4 and 5.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().login(activity, null);
                } catch (AliLackActivityException | AliNotInitException e) {
                    e.printStackTrace();
                    if (LightSDK.getInstance().getLoginCallback() != null) {
                        LightSDK.getInstance().getLoginCallback().onFailed(e.getMessage());
                    }
                }
            }
        });

    }

    @Override
    public void logout(Activity activity) {
        LogUtils.d(TAG + "logout");
        // Unlike login, logout runs on the calling thread. Success is reported through event 13;
        // either exception is reported to the logout callback from here.
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliLackActivityException | AliNotInitException e) {
            e.printStackTrace();
            if (LightSDK.getInstance().getLogoutCallback() != null) {
                LightSDK.getInstance().getLogoutCallback().onFailed(e.getMessage());
            }
        }
    }

    /**
     * Submits role data to the channel SDK for role creation, game entry and level-up; other events
     * are ignored.
     */
    @Override
    public void setGameRoleData(Activity activity, GameRoleData data, int roleEvent) {
        LogUtils.d(TAG + "setGameRoleData");
        if (roleEvent != GameRoleData.SDK_CREATE_ROLE
                && roleEvent != GameRoleData.SDK_ENTER_GAME
                && roleEvent != GameRoleData.SDK_LEVEL_UP) {
            return;
        }

        // data must be non-null here, or NullPointerException is thrown. roleLevel and roleCTime
        // are passed as Long objects; the other fields are passed as returned.
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", data.getRoleID());
        sdkParams.put("roleName", data.getRoleName());
        sdkParams.put("roleLevel", Long.valueOf(data.getRoleLevel()));
        sdkParams.put("roleCTime", Long.valueOf(data.getRoleCreateTime()));
        sdkParams.put("zoneId", data.getServerID());
        sdkParams.put("zoneName", data.getServerName());
        try {
            // Both exceptions are only printed, so a failed submission is not visible to the
            // caller.
            UCGameSdk.defaultSdk().submitRoleData(activity, sdkParams);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public GameRoleData getGameRoleData(Activity activity) {
        // Always null for this channel; role data is not kept.
        return null;
    }

}
