/*
 * Validates game role and order objects before the SDK uses them, returning false and logging an
 * error for the first field that fails. Role data has two levels. The simple check looks only at
 * server ID and name. The full check also requires every role, VIP, balance and party field, and
 * the one-argument overload uses it. Order data has a single check covering the amount and all
 * goods and order fields. Checks run in a fixed order and stop at the first failure, so each call
 * logs at most one error.
 */
package com.dorvitro.lightsdk.helper;

import com.dorvitro.lightsdk.bean.GameOrderData;
import com.dorvitro.lightsdk.bean.GameRoleData;
import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.Utils;

public class DataVerifyHelper {

    /**
     * Defaults to the full check, so a caller that fills only the server fields gets false here
     * and must pass isSimple as true instead.
     */
    public static boolean verifyGameRoleData(GameRoleData gameRoleData) {
        return verifyGameRoleData(gameRoleData, false);
    }

    /**
     * 检查角色信息数据是否有效
     *
     * @param gameRoleData
     * @return
     */
    public static boolean verifyGameRoleData(GameRoleData gameRoleData, boolean isSimple) {
        // true runs the server-only check; false requires all ten fields checked in
        // verifyGameRoleData1.
        if (isSimple) {
            return verifyGameRoleData0(gameRoleData);
        } else {
            return verifyGameRoleData1(gameRoleData);
        }
    }

    /**
     * 检查角色信息数据是否有效
     *
     * @param gameRoleData
     * @return
     */
    private static boolean verifyGameRoleData0(GameRoleData gameRoleData) {
        // A null object fails before any getter is called, so the getter calls below never run on
        // null.
        if (gameRoleData == null) {
            LogUtils.e("GameRoleData gameRoleData null.");
            return false;
        }
        // Any field that Utils.isSpace flags fails the check, and the log text says "null"
        // whatever the cause.
        if (Utils.isSpace(gameRoleData.getServerID())) {
            LogUtils.e("GameRoleData serverID null.");
            return false;
        }
        if (Utils.isSpace(gameRoleData.getServerName())) {
            LogUtils.e("GameRoleData serverName null.");
            return false;
        }

        return true;
    }

    /**
     * 检查角色信息数据是否有效
     *
     * @param gameRoleData
     * @return
     */
    private static boolean verifyGameRoleData1(GameRoleData gameRoleData) {
        if (gameRoleData == null) {
            LogUtils.e("GameRoleData gameRoleData null.");
            return false;
        }
        if (Utils.isSpace(gameRoleData.getServerID())) {
            LogUtils.e("GameRoleData serverID null.");
            return false;
        }
        if (Utils.isSpace(gameRoleData.getServerName())) {
            LogUtils.e("GameRoleData serverName null.");
            return false;
        }
        // The checks from here on are the ones the simple level skips. For example, a role with
        // everything set but no party name passes the simple check yet fails here, with partyName
        // logged.
        if (Utils.isSpace(gameRoleData.getRoleID())) {
            LogUtils.e("GameRoleData roleID null.");
            return false;
        }
        if (Utils.isSpace(gameRoleData.getRoleName())) {
            LogUtils.e("GameRoleData roleName null.");
            return false;
        }
        if (Utils.isSpace(gameRoleData.getRoleLevel())) {
            LogUtils.e("GameRoleData roleLevel null.");
            return false;
        }
        if (Utils.isSpace(gameRoleData.getRolePower())) {
            LogUtils.e("GameRoleData rolePower null.");
            return false;
        }
        if (Utils.isSpace(gameRoleData.getRoleCreateTime())) {
            LogUtils.e("GameRoleData roleCreateTime null.");
            return false;
        }
        if (Utils.isSpace(gameRoleData.getVipLevel())) {
            LogUtils.e("GameRoleData vipLevel null.");
            return false;
        }
        if (Utils.isSpace(gameRoleData.getBalance())) {
            LogUtils.e("GameRoleData balance null.");
            return false;
        }
        if (Utils.isSpace(gameRoleData.getPartyName())) {
            LogUtils.e("GameRoleData partyName null.");
            return false;
        }


        return true;
    }

    /**
     * 检查订单数据是否有效
     *
     * @param gameOrderData
     * @return
     */
    public static boolean verifyOrderData(GameOrderData gameOrderData) {
        if (gameOrderData == null) {
            LogUtils.e("GameOrderData orderData null.");
            return false;
        }
        // Amounts below 0.01 are rejected, including zero and negatives. So 0 and 0.005 fail while
        // 0.01 passes, since the literal compares equal to itself.
        if (gameOrderData.getMoney() < 0.01) {
            LogUtils.e("Money must be a number greater than or equal to 0.01.");
            return false;
        }
        if (Utils.isSpace(gameOrderData.getGoodsID())) {
            LogUtils.e("GameOrderData goodsID null.");
            return false;
        }
        if (Utils.isSpace(gameOrderData.getGoodsName())) {
            LogUtils.e("GameOrderData goodsName null.");
            return false;
        }
        if (Utils.isSpace(gameOrderData.getGoodsDesc())) {
            LogUtils.e("GameOrderData goodsDesc null.");
            return false;
        }
        if (Utils.isSpace(gameOrderData.getOrderID())) {
            LogUtils.e("GameOrderData orderID null.");
            return false;
        }
        // extraData is mandatory too, so a caller with nothing extra to send must still supply a
        // value that Utils.isSpace does not flag.
        if (Utils.isSpace(gameOrderData.getExtraData())) {
            LogUtils.e("GameOrderData extraData null.");
            return false;
        }

        return true;
    }
}
