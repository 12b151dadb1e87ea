/*
 * Holds the SDK's settings in one shared instance. init parses an XML asset into a key → value map
 * once, and each getter builds its key from the SDK prefix and reads that map, answering "" for an
 * absent key. The app ID and key are copied out of the map by init, and setters can overwrite them
 * later, along with the runtime URLs, tags and flags that other code stores here. Getters called
 * before init return "" or their defaults ("undefined", 0, false), and getAppID returns null.
 * isFirstStart reads SharedPreferences, so Utils.init must have run before it is called.
 */
package com.dorvitro.lightsdk.config;

import android.content.Context;
import android.util.Xml;

import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.SPUtils;
import com.dorvitro.lightsdk.util.Utils;
import com.dorvitro.lightsdk.util.sdk.SDKUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;

/**
 * SDK配置：assets下的配置文件（key → value）和运行时的参数
 */
public class AppConfig {
    /**
     * Computed once, when the class loads. Every config key is PREFIX plus a suffix: a prefix "x"
     * gives the key "x_app_id".
     */
    private static final String PREFIX = SDKUtils.getPrefix();
    /**
     * The one instance every caller shares, created on the first getInstance call.
     */
    private static AppConfig sAppConfig;

    /**
     * Filled only by init, and a non-empty map is what marks init as done. A file with no named
     * elements therefore leaves the map empty, and init parses the file again on its next call.
     */
    private final HashMap<String, String> mConfigMap = new HashMap<>();
    private String mAppID;
    private String mAppKey;
    private String mChannelTag;
    private String mTag1;
    private String mTag2;
    private String mMainUrl;
    private String mLogUrl;
    private String mPayUrl;
    private String mOtherUrl;
    private boolean mInit = false;
    /**
     * Read by LogUtils on every d and i call, so changing it takes effect at once.
     */
    private boolean mDebug = false;
    /**
     * Stays null until isFirstStart first runs. The null of the wrapper type tells "not asked yet"
     * apart from false.
     */
    private Boolean mFirstStart;

    public static AppConfig getInstance() {
        if (sAppConfig == null) {
            sAppConfig = new AppConfig();
        }
        return sAppConfig;
    }

    /**
     * Reads the config file once. Each element's name attribute is the key and its text the value.
     */
    public void init(Context context) {
        // Makes repeat calls cheap and keeps values parsed earlier.
        if (!mConfigMap.isEmpty()) {
            return;
        }
        // try-with-resources closes the asset. A missing file or bad XML is logged, and init goes
        // on with whatever was parsed before the failure.
        try (InputStream in = context.getAssets().open(SDKUtils.getXMLFileName())) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Only start tags that carry a name attribute are taken; the root and unnamed
                // elements are skipped. For example, <string name="x_app_id"> abc </string> stores
                // "x_app_id" → "abc". A repeated name overwrites the earlier value. nextText
                // throws if the element holds child elements, and that ends parsing through the
                // catch.
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getAttributeValue(null, "name") != null) {
                    mConfigMap.put(parser.getAttributeValue(null, "name"), parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            LogUtils.e("AppConfig#init: " + e.getMessage());
        }
        // Runs after the catch, so these are set even when parsing failed part-way ("" when the
        // key is absent).
        mAppID = getConfigValue(PREFIX + "_app_id");
        mAppKey = getConfigValue(PREFIX + "_app_key");
    }

    /**
     * @return the value in the config file, "" when absent
     */
    public String getConfigValue(String key) {
        String value = mConfigMap.get(key);
        return value == null ? "" : value;
    }

    public String getChannelName() {
        String channelName = getConfigValue(PREFIX + "_channel_name");
        // A missing or blank value becomes "undefined", never "".
        return Utils.isSpace(channelName) ? "undefined" : channelName;
    }

    public int getChannelCode() {
        try {
            // An absent value ("") or a non-numeric one throws, and both give 0. For example, "12"
            // gives 12 and "12a" gives 0.
            return Integer.parseInt(getConfigValue(PREFIX + "_channel_code"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getMainBody() {
        return getConfigValue(PREFIX + "_main_body");
    }

    public String getMainBodyBaseUrl() {
        return getConfigValue(PREFIX + "_main_body_base_url");
    }

    public String getMainBodyLogUrl() {
        return getConfigValue(PREFIX + "_main_body_log_url");
    }

    public String getMainBodyUserAgreementUrl() {
        return getConfigValue(PREFIX + "_main_body_user_agreement_url");
    }

    public String getMainBodyPrivacyPolicyUrl() {
        return getConfigValue(PREFIX + "_main_body_privacy_policy_url");
    }

    public String getMainBodyEncryptKey() {
        return getConfigValue(PREFIX + "_main_body_encrypt_key");
    }

    public boolean isLandscape() {
        // An exact, case-sensitive match, so "Landscape" or an absent key reads as false.
        return "landscape".equals(getConfigValue(PREFIX + "_orientation"));
    }

    public boolean isShowPrivacyPolicy() {
        // Only the exact text "true" counts; "TRUE" or "1" read as false.
        return "true".equals(getConfigValue(PREFIX + "_show_privacy_policy"));
    }

    public boolean isUseMainBodySplash() {
        return "true".equals(getConfigValue(PREFIX + "_use_main_body_splash"));
    }

    public String getDirName() {
        return getConfigValue(PREFIX + "_dir_name");
    }

    /**
     * True on the first run of an install. The answer is fixed for the whole process.
     */
    public boolean isFirstStart() {
        if (mFirstStart == null) {
            // On the first run the stored value is "" (SPUtils' default), which isSpace treats as
            // blank, so the answer is true. The read comes before the write so that this call
            // still sees the old state. Any non-blank stored value means the install is not new.
            mFirstStart = Utils.isSpace(SPUtils.getInstance().getString("FirstStart"));
            SPUtils.getInstance().put("FirstStart", "NO");
        }
        return mFirstStart;
    }

    public String getAppID() {
        return mAppID;
    }

    public void setAppID(String appID) {
        mAppID = appID;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    public String getChannelTag() {
        return mChannelTag;
    }

    public void setChannelTag(String channelTag) {
        mChannelTag = channelTag;
    }

    public String getTag1() {
        return mTag1;
    }

    public void setTag1(String tag1) {
        mTag1 = tag1;
    }

    public String getTag2() {
        return mTag2;
    }

    public void setTag2(String tag2) {
        mTag2 = tag2;
    }

    public String getMainUrl() {
        return mMainUrl;
    }

    public void setMainUrl(String mainUrl) {
        mMainUrl = mainUrl;
    }

    public String getLogUrl() {
        return mLogUrl;
    }

    public void setLogUrl(String logUrl) {
        mLogUrl = logUrl;
    }

    public String getPayUrl() {
        return mPayUrl;
    }

    public void setPayUrl(String payUrl) {
        mPayUrl = payUrl;
    }

    public String getOtherUrl() {
        return mOtherUrl;
    }

    public void setOtherUrl(String otherUrl) {
        mOtherUrl = otherUrl;
    }

    public boolean isInit() {
        return mInit;
    }

    public void setInit(boolean init) {
        mInit = init;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }
}
