/*
 * Builds the request URLs the SDK sends: tab-separated event records for the log endpoints, and
 * signed query strings for the config, login, payment and agreement pages. Every signed URL starts
 * from a TreeMap of common parameters built by getPublicParameter or getSimplePublicParameter.
 * Call-specific entries are added, and the map then goes through getUrlSign, which URL-encodes the
 * pairs in key order and appends an MD5 sign over the values plus the app key. Hosts come from
 * getMainUrl, getPayUrl and getLogUrl, which fall back to main-body defaults when the configured
 * override in AppConfig is blank. No state is kept between calls, so each call reads AppConfig,
 * DeviceTool and the user cache afresh.
 */
package com.dorvitro.lightsdk.helper;

import android.os.Build;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.bean.GameOrderData;
import com.dorvitro.lightsdk.bean.GameRoleData;
import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.util.AppUtils;
import com.dorvitro.lightsdk.util.EncodeUtils;
import com.dorvitro.lightsdk.util.Utils;
import com.dorvitro.lightsdk.util.sdk.DeviceTool;
import com.dorvitro.lightsdk.util.sdk.SDKEncryptAndDecryptUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class SDKUrlHelper {

    private static SDKUrlHelper sSDKUrlHelper;

    /**
     * Creates the shared instance lazily on first use. The object has no instance fields, so every
     * result depends only on what AppConfig, DeviceTool and the caches hold at call time.
     */
    public static SDKUrlHelper getInstance() {
        if (sSDKUrlHelper == null) {
            sSDKUrlHelper = new SDKUrlHelper();
        }
        return sSDKUrlHelper;
    }

    /**
     * Sent as the ver query parameter on every log event URL, next to the data record.
     */
    private static final int REPORT_VERSION = 1;

    //启动上报
    public String getStartUrl() {
        try {
            // The record is positional: "start" followed by 17 unnamed tab-separated values, so
            // the order of the arguments defines the columns. The only %d is the first-start flag,
            // written as 1 or 0. tag2 fills the second, third and fourth tag columns.
            String eventData = String.format("start\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%d\t%s",
                    AppConfig.getInstance().getTag1(),
                    AppConfig.getInstance().getTag2(),
                    AppConfig.getInstance().getTag2(),
                    AppConfig.getInstance().getTag2(),
                    DeviceTool.getDeviceUUID(),
                    "Android",
                    Build.VERSION.RELEASE,
                    Build.MODEL,
                    Utils.getApp().getPackageName(),
                    AppUtils.getAppVersionCode(),
                    AppUtils.getAppVersionName(),
                    "2.0.0",
                    DeviceTool.getDeviceID(),
                    DeviceTool.getAndroidID(),
                    DeviceTool.getICCID(),
                    AppConfig.getInstance().isFirstStart() ? 1 : 0,
                    DeviceTool.getOAID());
            // The whole record is URL-encoded as a single data value, so its tabs travel as %09.
            // If encoding throws, the method falls through and returns an empty string instead of
            // a URL.
            return AppConfig.getInstance().getMainBodyBaseUrl() + "/log/event.php?ver=" + REPORT_VERSION + "&data=" + URLEncoder.encode(eventData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    //活跃接口
    public String getAliveUrl() {
        try {
            // The role columns come from UserCacheHelper, whose fields start as empty strings, so
            // before any setCacheData call they appear as empty columns. Unlike the start record,
            // this one goes to the host chosen by getLogUrl.
            String eventData = String.format("alive\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s",
                    AppConfig.getInstance().getTag1(),
                    AppConfig.getInstance().getTag2(),
                    AppConfig.getInstance().getTag2(),
                    AppConfig.getInstance().getTag2(),
                    DeviceTool.getDeviceUUID(),
                    UserCacheHelper.getInstance().getUserCacheData().getUserID(),
                    UserCacheHelper.getInstance().getUserCacheData().getServerID(),
                    UserCacheHelper.getInstance().getUserCacheData().getRoleID(),
                    UserCacheHelper.getInstance().getUserCacheData().getRoleName(),
                    UserCacheHelper.getInstance().getUserCacheData().getRoleLevel());
            return getInstance().getLogUrl() + "/log/event.php?ver=" + REPORT_VERSION + "&data=" + URLEncoder.encode(eventData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    //预登录上报
    public String getPreLoginEventUrl(String eventName, String eventDesc) {
        try {
            // The first 17 columns match the start record, in the same order. The caller's
            // eventName and eventDesc are appended as the last two columns.
            String eventData = String.format("pre_login\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%d\t%s\t%s\t%s",
                    AppConfig.getInstance().getTag1(),
                    AppConfig.getInstance().getTag2(),
                    AppConfig.getInstance().getTag2(),
                    AppConfig.getInstance().getTag2(),
                    DeviceTool.getDeviceUUID(),
                    "Android",
                    Build.VERSION.RELEASE,
                    Build.MODEL,
                    Utils.getApp().getPackageName(),
                    AppUtils.getAppVersionCode(),
                    AppUtils.getAppVersionName(),
                    "2.0.0",
                    DeviceTool.getDeviceID(),
                    DeviceTool.getAndroidID(),
                    DeviceTool.getICCID(),
                    AppConfig.getInstance().isFirstStart() ? 1 : 0,
                    DeviceTool.getOAID(),
                    eventName,
                    eventDesc);
            // Sent to the main base URL under the event_extend path rather than event.php, with
            // the same ver and data parameters.
            return AppConfig.getInstance().getMainBodyBaseUrl() + "/log/event/event_extend?ver=" + REPORT_VERSION + "&data=" + URLEncoder.encode(eventData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    //用户协议
    public String getUserAgreementUrl() {
        // Agreement and privacy pages get only the simple parameter set, which carries no device
        // identifiers. The signed query is appended after "?".
        return AppConfig.getInstance().getMainBodyUserAgreementUrl() + "?" + getUrlSign(getSimplePublicParameter());
    }

    //隐私协议
    public String getPrivacyPolicyUrl() {
        return AppConfig.getInstance().getMainBodyPrivacyPolicyUrl() + "?" + getUrlSign(getSimplePublicParameter());
    }

    public String getInitConfigUrl() {
        // Configuration request, signed over the full public parameter set, which includes device
        // identifiers and the cached user ID when one is present.
        return AppConfig.getInstance().getMainBodyBaseUrl() + "/sdk/conf.php?" + getUrlSign(getPublicParameter());
    }

    /**
     * Returns the signed login URL. The raw data string is Base64-encoded before signing.
     * extendParameters are copied in last, so they overwrite any public or login key of the same
     * name, including time.
     */
    public String getLoginUrl(String data, HashMap<String, String> extendParameters) {
        TreeMap<String, String> map = getPublicParameter();
        map.put("emulator", DeviceTool.isEmulator());
        map.put("channel", String.valueOf(AppConfig.getInstance().getChannelCode()));
        map.put("data", EncodeUtils.base64Encode2String(data));
        String iphoneNumber = DeviceTool.getLine1Number();
        if (!DeviceTool.isNoAvailID(iphoneNumber)) map.put("iphoneN", iphoneNumber);
        if (extendParameters != null && extendParameters.size() > 0) {
            Iterator<String> iterator = extendParameters.keySet().iterator();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                map.put(key, extendParameters.get(key));
            }
        }
        // Platform-account path. The username and password supplied through extendParameters are
        // removed from the map, so the password is never sent as-is; the username moves to name,
        // and a token is added. If username was absent, name is null and getUrlSign skips that
        // entry.
        if (AppConfig.getInstance().getChannelName().equals("undefined")) {//平台账号登录
            String time = getTime();
            String name = map.get("username"), password = map.get("password");
            map.remove("username");
            map.remove("password");
            // A fresh time is taken here, hashed into the token and then put into the map. The
            // signed time and the time inside the token are therefore the same value, and this
            // replaces any time set earlier.
            String token = getToken(password, time);
            map.put("time", time);
            map.put("name", name);
            map.put("token", token);
            return String.format(getInstance().getMainUrl() + "/user/login.php",
                    AppConfig.getInstance().getChannelName()) + "?" + getUrlSign(map);
        } else {
            // Third-party channels use a path that embeds the channel name and skip the token
            // step. For example, a channel named "abc" gives base + "/third_user/abc/login".
            return String.format(getInstance().getMainUrl() + "/third_user/%s/login",
                    AppConfig.getInstance().getChannelName()) + "?" + getUrlSign(map);
        }
    }

    /**
     * Order and role fields are layered on top of the public parameters, and pay_type carries the
     * channel code. extendParameters are copied last, so they can override any key set above.
     */
    public String getPayInfoUrl(GameOrderData gameOrderData, GameRoleData gameRoleData, HashMap<String, String> extendParameters) {
        TreeMap<String, String> map = getPublicParameter();
        map.put("app_data", gameOrderData.getExtraData());
        map.put("app_order_id", gameOrderData.getOrderID());
        map.put("desc", gameOrderData.getGoodsDesc());
        map.put("money", String.valueOf(gameOrderData.getMoney()));
        map.put("pay_type", String.valueOf(AppConfig.getInstance().getChannelCode()));
        map.put("server_id", gameRoleData.getServerID());
        map.put("role_id", gameRoleData.getRoleID());
        if (extendParameters != null && extendParameters.size() > 0) {
            Iterator<String> iterator = extendParameters.keySet().iterator();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                map.put(key, extendParameters.get(key));
            }
        }
        // Sent to the pay host, which falls back to the main base URL when no pay URL is
        // configured.
        return getInstance().getPayUrl() + "/pay/open.php?" + getUrlSign(map);
    }

    /**
     * Builds an unsigned log record. The user ID comes from the SDK's login data, not from the
     * user cache. Both branches post to the log host with ver and data.
     */
    public String getUpdateUserDataURL(int type, GameRoleData gameRoleData) {
        try {
            // Entering a server needs only the server ID and name, so this record has four
            // columns. Every other type produces the eight-column event_update record with the
            // role fields.
            if (type == GameRoleData.SDK_ENTER_SERVER) {
                String eventData = String.format("event_enter\t%s\t%s\t%s\t%s",
                        LightSDK.getInstance().getUserLoginData().getUserID(),
                        AppConfig.getInstance().getAppID(),
                        gameRoleData.getServerID(),
                        gameRoleData.getServerName());
                return getInstance().getLogUrl() + "/log/event.php?ver=" + REPORT_VERSION + "&data=" + URLEncoder.encode(eventData, "UTF-8");
            } else {
                String eventData = String.format("event_update\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s",
                        LightSDK.getInstance().getUserLoginData().getUserID(),
                        AppConfig.getInstance().getAppID(),
                        gameRoleData.getServerID(),
                        gameRoleData.getRoleID(),
                        gameRoleData.getRoleName(),
                        gameRoleData.getRoleLevel(),
                        gameRoleData.getRolePower(),
                        gameRoleData.getRoleCreateTime());
                return getInstance().getLogUrl() + "/log/event.php?ver=" + REPORT_VERSION + "&data=" + URLEncoder.encode(eventData, "UTF-8");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Used for the agreement pages. It has the same version, package and tag keys as
     * getPublicParameter plus a fresh time, but no device IDs, user agent or user ID.
     */
    private TreeMap<String, String> getSimplePublicParameter() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("ver", "2.0.0");
        map.put("os", "Android");
        map.put("app_id", AppConfig.getInstance().getAppID());
        map.put("pkg_name", Utils.getApp().getPackageName());
        map.put("pkg_ver", String.valueOf(AppUtils.getAppVersionCode()));
        map.put("pkg_vname", String.valueOf(AppUtils.getAppVersionName()));
        map.put("sdk_ver", "2.0.0");
        map.put("tag1", AppConfig.getInstance().getTag1());
        map.put("tag2", AppConfig.getInstance().getTag2());
        map.put("tag3", AppConfig.getInstance().getTag2());
        map.put("tag4", AppConfig.getInstance().getTag2());
        map.put("time", getTime());
        return map;
    }

    /**
     * A TreeMap keeps keys in natural String order, which fixes both the query order and the order
     * in which values are joined for the sign. Uppercase letters sort before lowercase, so MEID
     * comes ahead of android_id. Optional keys are added only when DeviceTool reports a usable
     * value, or when the cached user ID is non-blank.
     */
    public TreeMap<String, String> getPublicParameter() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("ver", "2.0.0");
        map.put("os", "Android");
        map.put("app_id", AppConfig.getInstance().getAppID());
        map.put("pkg_name", Utils.getApp().getPackageName());
        map.put("pkg_ver", String.valueOf(AppUtils.getAppVersionCode()));
        map.put("pkg_vname", String.valueOf(AppUtils.getAppVersionName()));
        map.put("sdk_ver", "2.0.0");
        map.put("device", DeviceTool.getDeviceUUID());
        map.put("device_id", DeviceTool.getDeviceID());
        map.put("android_id", DeviceTool.getAndroidID());
        map.put("tag1", AppConfig.getInstance().getTag1());
        map.put("tag2", AppConfig.getInstance().getTag2());
        map.put("tag3", AppConfig.getInstance().getTag2());
        map.put("tag4", AppConfig.getInstance().getTag2());
        map.put("time", getTime());
        if (!DeviceTool.isNoAvailID(DeviceTool.getMEID())) map.put("MEID", DeviceTool.getMEID());
        if (!DeviceTool.isNoAvailOAID(DeviceTool.getOAID()))
            map.put("oaid", DeviceTool.getOAID());
        if (!Utils.isSpace(DeviceTool.getUserAgent()))
            map.put("user_agent", DeviceTool.getUserAgent());
        if (!Utils.isSpace(UserCacheHelper.getInstance().getUserCacheData().getUserID())) {
            map.put("user_id", UserCacheHelper.getInstance().getUserCacheData().getUserID());
        }
        return map;
    }

    /**
     * Two-stage hash: the result is MD5(appID + appKey + MD5(password + encryptKey) + time).
     */
    private String getToken(String password, String time) {
        String ps = SDKEncryptAndDecryptUtils.MD5(password + AppConfig.getInstance().getMainBodyEncryptKey());
        return SDKEncryptAndDecryptUtils.MD5(AppConfig.getInstance().getAppID() + AppConfig.getInstance().getAppKey() + ps + time);
    }

    /**
     * Builds "k1=v1&k2=v2&...&sign=S" in the map's key order. S is the MD5 of all included values
     * joined in that order and followed by the app key; the keys themselves are not hashed.
     * Example: {app_id="7", os="Android"} gives "app_id=7&os=Android&sign=" + MD5("7Android" +
     * appKey).
     */
    public String getUrlSign(TreeMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        String token = "";
        try {
            Iterator<String> iterator = params.keySet().iterator();
            String key, value;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = params.get(key);
                // Entries with a blank key or a null value are left out of both the query and the
                // sign. An empty value is kept as "key=" and adds nothing to the hashed text.
                if (key != null && key.trim().length() > 0 && value != null) {
                    if (builder.length() > 0) {
                        // user_agent is appended unencoded, while every other value is URL-encoded
                        // as UTF-8.
                        if (key.equals("user_agent")) {
                            builder.append("&").append(key).append("=").append(value);
                        } else {
                            builder.append("&").append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
                        }
                    } else {
                        if (key.equals("user_agent")) {
                            builder.append(key).append("=").append(value);
                        } else {
                            builder.append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
                        }
                    }
                    // The raw, unencoded value goes into the sign text, so the sign does not
                    // depend on how the query was encoded.
                    token += value;
                }
            }
        } catch (Exception e) {
            // If encoding throws partway through, the loop stops, but a sign is still appended
            // over the values gathered so far.
            e.printStackTrace();
        }
        token += AppConfig.getInstance().getAppKey();
        // The separator is written unconditionally, so an empty map gives a result that starts
        // with "&sign=".
        builder.append("&sign=").append(SDKEncryptAndDecryptUtils.MD5(token));
        return builder.toString();
    }

    /**
     * Unix time in whole seconds as text; for example, 12345678 ms becomes "12345".
     */
    private static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public String getMainUrl() {
        // Uses the configured main URL unless it is blank, in which case it falls back to the
        // main-body base URL. getPayUrl and getOtherUrl follow the same rule.
        return Utils.isSpace(AppConfig.getInstance().getMainUrl()) ? AppConfig.getInstance().getMainBodyBaseUrl() : AppConfig.getInstance().getMainUrl();
    }

    public String getPayUrl() {
        return Utils.isSpace(AppConfig.getInstance().getPayUrl()) ? AppConfig.getInstance().getMainBodyBaseUrl() : AppConfig.getInstance().getPayUrl();
    }

    public String getLogUrl() {
        // The log host falls back to the separate main-body log URL rather than to the base URL.
        return Utils.isSpace(AppConfig.getInstance().getLogUrl()) ? AppConfig.getInstance().getMainBodyLogUrl() : AppConfig.getInstance().getLogUrl();
    }

    public String getOtherUrl() {
        return Utils.isSpace(AppConfig.getInstance().getOtherUrl()) ? AppConfig.getInstance().getMainBodyBaseUrl() : AppConfig.getInstance().getOtherUrl();
    }
}
