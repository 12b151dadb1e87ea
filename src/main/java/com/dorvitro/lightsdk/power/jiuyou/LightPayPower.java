/*
 * Starts a channel payment on the activity's UI thread from signing data passed in as a JSON
 * string. Six fields are read from extraInfo and passed unchanged to the channel SDK's pay call.
 * An exception thrown by that call becomes a failure on the LightSDK pay callback. A private
 * helper computes an MD5 signature over key-sorted parameters.
 */
package com.dorvitro.lightsdk.power.jiuyou;

import android.app.Activity;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.bean.GameOrderData;
import com.dorvitro.lightsdk.bean.GameRoleData;
import com.dorvitro.lightsdk.power.ILightPayPower;
import com.dorvitro.lightsdk.util.JsonUtils;
import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.sdk.SDKEncryptAndDecryptUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Payment for the jiuyou channel.
 */

public class LightPayPower implements ILightPayPower {

    private static LightPayPower sLightPayPower;
    private final String TAG = "jiuyou#LightPayPower: ";

    public static LightPayPower getInstance() {
        if (sLightPayPower == null) {
            sLightPayPower = new LightPayPower();
        }
        return sLightPayPower;
    }

    @Override
    public void pay(Activity activity, GameOrderData orderData, GameRoleData roleData) {

    }

    @Override
    public void pay(final Activity activity, final String orderID, final String notifyUrl, final GameOrderData orderData, final GameRoleData roleData, final String extraInfo) {
        // The channel pay call is posted to the UI thread, so this method can return before the
        // payment starts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogUtils.d("" + JsonUtils.getString(extraInfo, "callbackInfo"));
                LogUtils.d("" + JsonUtils.getString(extraInfo, "amount"));
                LogUtils.d("" + JsonUtils.getString(extraInfo, "cpOrderId"));
                LogUtils.d("" + JsonUtils.getString(extraInfo, "accountId"));
                LogUtils.d("" + JsonUtils.getString(extraInfo, "signType"));
                LogUtils.d("" + JsonUtils.getString(extraInfo, "sign"));
                // Each value is looked up in extraInfo by the same key it is stored under here, so
                // the JSON must use exactly these names.
                SDKParams sdkParams = new SDKParams();
                sdkParams.put("callbackInfo", JsonUtils.getString(extraInfo, "callbackInfo"));
                sdkParams.put("amount", JsonUtils.getString(extraInfo, "amount"));
                sdkParams.put("cpOrderId", JsonUtils.getString(extraInfo, "cpOrderId"));
                sdkParams.put("accountId", JsonUtils.getString(extraInfo, "accountId"));
                sdkParams.put("signType", JsonUtils.getString(extraInfo, "signType"));
                sdkParams.put("sign", JsonUtils.getString(extraInfo, "sign"));
                try {
                    // An exception from the channel pay call is reported to the pay callback.
                    UCGameSdk.defaultSdk().pay(activity, sdkParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure carries the order id from orderData, so orderData must be
                    // non-null whenever the pay call throws.
                    if (LightSDK.getInstance().getPayCallback() != null) {
                        LightSDK.getInstance().getPayCallback().onFailed(orderData.getOrderID(), e.getMessage());
                    }
                }
            }
        });

    }

    @Override
    public HashMap<String, String> getPayExtendData(GameOrderData orderData, GameRoleData roleData) {
        return null;
    }

    @Override
    public String getPayData() {
        return null;
    }

    /**
     * generate signature method.
     *
     * @param params parameters to sign
     * @param key    Application Key
     * @return lowercase hexadecimal MD5 string
     */
    private static String sign(Map<String, String> params, String key) {
        // The TreeMap orders keys alphabetically, which fixes the concatenation order whatever
        // order the input map has.
        Map<String, String> sortedParams = new TreeMap<String, String>(params);
        final Set<Map.Entry<String, String>> entries = sortedParams.entrySet();
        final StringBuilder sb = new StringBuilder(1024);
        for (final Map.Entry<String, String> entry : entries) {
            // sign and signType are left out of the signed text, and so are entries whose value is
            // null.
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if ("signType".equals(entry.getKey())) {
                continue;
            }
            if (entry.getValue() == null) {
                continue;
            }
            // Pairs are joined with no separator. For {b=2, a=1, sign=x} and key K, the text
            // becomes a=1b=2K.
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }
        sb.append(key);
        String data = sb.toString();
        // Every & in keys, values or the key is removed before hashing, so a value x&y is signed
        // as xy.
        data = data.replaceAll("&", "");
        return SDKEncryptAndDecryptUtils.MD5(data).toLowerCase();
    }
}
