/*
 * Drives SDK setup and payment. initManifestConfig fills app ID, app key and channel tag in
 * AppConfig from manifest meta-data. init then asks the server for domain settings and marks
 * AppConfig initialized. pay either hands an order straight to the channel's pay power or first
 * asks the server to create one. The singleton keeps a counter that limits init requests and an
 * isPaying flag that blocks overlapping order requests.
 */
package com.dorvitro.lightsdk.helper;

import android.app.Activity;

import com.dorvitro.lightsdk.bean.GameOrderData;
import com.dorvitro.lightsdk.bean.GameRoleData;
import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.util.EncodeUtils;
import com.dorvitro.lightsdk.util.JsonUtils;
import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.MetaDataUtils;
import com.dorvitro.lightsdk.util.ToastUtils;
import com.dorvitro.lightsdk.util.Utils;
import com.dorvitro.lightsdk.util.http.HttpUtils;
import com.dorvitro.lightsdk.util.http.Request;
import com.dorvitro.lightsdk.util.http.Response;
import com.dorvitro.lightsdk.util.http.ResponseCallback;

import java.util.HashMap;

public class SDKModuleHelper {
    /**
     * Caps init requests at five for the life of the singleton.
     */
    private static final int MAX_INIT_TIME = 5; // 初始化最大次数，超过该值初始化失败

    private static SDKModuleHelper sSDKModuleHelper;
    /**
     * Never reset, so manual init calls and automatic retries share the same five attempts.
     */
    private int initTimes = 0;
    /**
     * Set while a server order request is outstanding, and cleared in both HTTP callbacks.
     */
    private boolean isPaying = false;

    public static SDKModuleHelper getInstance() {
        if (sSDKModuleHelper == null) {
            sSDKModuleHelper = new SDKModuleHelper();
        }
        return sSDKModuleHelper;
    }


    /**
     * 初始化
     * 读取App清单文件中的sdk的必要参数并检查参数
     */
    public void initManifestConfig() {
        //1.1 如果App未配置，读取AndroidManifest.xml中配置的LIGHTSDK_APP_ID和LIGHTSDK_APP_KEY
        if (Utils.isSpace(AppConfig.getInstance().getAppID())) {
            String appID = MetaDataUtils.getMetaDataInApp("LIGHTSDK_APP_ID");
            //未配置
            if (Utils.isSpace(appID)) {
                // Returning here also skips the app key and channel tag steps, so tag1 and tag2
                // are not set on this call.
                LogUtils.e("Missing LIGHTSDK_APP_ID!");
                return;
            }
            LogUtils.d("SDKModuleHelper#setAppID: " + appID);
            AppConfig.getInstance().setAppID(appID);
        }
        if (Utils.isSpace(AppConfig.getInstance().getAppKey())) {
            String appKey = MetaDataUtils.getMetaDataInApp("LIGHTSDK_APP_KEY");
            //未配置
            if (Utils.isSpace(appKey)) {
                LogUtils.e("Missing LIGHTSDK_APP_KEY!");
                return;
            }

            LogUtils.d("SDKModuleHelper#setAppKey: " + appKey);
            AppConfig.getInstance().setAppKey(appKey);
        }
        //1.2 读取渠道tag信息
        if (Utils.isSpace(AppConfig.getInstance().getChannelTag())) {
            String tag = MetaDataUtils.getMetaDataInApp("sdk_tag");
            // replace removes every "tag" substring, not just the prefix. So "tag0012" becomes
            // "0012", and a bare "tag" becomes empty and then falls back to "0000000000".
            if (tag.startsWith("tag")) {
                tag = tag.replace("tag", "");
            }
            if (Utils.isSpace(tag)) {
                LogUtils.d("SDKModuleHelper#setChannelTag: " + "0000000000");
                AppConfig.getInstance().setChannelTag("0000000000");
            } else {
                LogUtils.d("SDKModuleHelper#setChannelTag: " + tag);
                AppConfig.getInstance().setChannelTag(tag);
            }
        }
        // These copies run whenever the method gets this far, even when the values were already
        // set before the call.
        AppConfig.getInstance().setTag1(AppConfig.getInstance().getChannelTag());
        AppConfig.getInstance().setTag2(AppConfig.getInstance().getAppID());
    }

    /**
     * SDK初始化，请求服务器获取初始化配置
     */
    public void init() {
        //1.init is initialized state
        if (AppConfig.getInstance().isInit()) {
            LogUtils.i("SDK already initialized");
            return;
        }

        // After repeated transport failures, attempts 1 to 5 are sent, and the sixth call logs the
        // limit and stops.
        if (initTimes >= MAX_INIT_TIME) {
            LogUtils.e("init error,code=-3,msg=The times of init is limited");
            return;
        }
        initTimes++;
        LogUtils.d("init config times: " + initTimes);

        //2.请求初始化配置信息
        String initUrl = SDKUrlHelper.getInstance().getInitConfigUrl();
        LogUtils.d("init url : " + initUrl);
        HttpUtils.call(Request.withUrl(initUrl), new ResponseCallback() {
            @Override
            public void onResponse(Response httpResult) {
                String result = httpResult.getString();
                LogUtils.d("init#onResponse: " + result);
                String ret = JsonUtils.getString(result, "ret");
                String msg = JsonUtils.getString(result, "msg");
                String data = JsonUtils.getString(result, "data");
                // Only ret "0" counts as success. Any other value is logged, leaves init false and
                // is not retried automatically, so a later init call may try again while attempts
                // remain.
                if ("0".equals(ret)) {// 0 是成功，其他都是失败

                    String domain = JsonUtils.getString(data, "domain");
                    // Domains are applied only when data holds a domain value. Otherwise the URLs
                    // already in AppConfig stay as they are, and init is still marked done.
                    if (!Utils.isSpace(domain)) {
                        String main_domain = JsonUtils.getString(domain, "domain_main");
                        String log_domain = JsonUtils.getString(domain, "domain_log");
                        String pay_domain = JsonUtils.getString(domain, "domain_pay");
                        String other_domain = JsonUtils.getString(domain, "domain_gw1");
                        AppConfig.getInstance().setMainUrl(main_domain);
                        AppConfig.getInstance().setLogUrl(log_domain);
                        AppConfig.getInstance().setPayUrl(pay_domain);
                        AppConfig.getInstance().setOtherUrl(other_domain);
                    }

                    //初始化成功
                    LogUtils.i("init success");
                    AppConfig.getInstance().setInit(true);
                } else {
                    if (Utils.isSpace(msg)) {
                        LogUtils.e("init error,code=-1");
                    } else {
                        LogUtils.e("init error,code=-1,msg=" + msg);
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                LogUtils.e("init error,code=-2,msg=" + e.getMessage());
                // A transport failure retries at once by calling init again, bounded by
                // MAX_INIT_TIME rather than by a delay.
                init();
            }
        });
    }

    /**
     * 支付
     */
    public void pay(final Activity activity, GameOrderData orderData, GameRoleData gameRoleData) {
        //未定义渠道时直接调用支付
        if (AppConfig.getInstance().getChannelName().equals("undefined")) {
            // For the "undefined" channel, no server order is created. The game's own order ID is
            // used with an empty notify URL and extend, and isPaying is not touched.
            PowerFactoryHelper.getLightFactory().lightPayPower().pay(activity, orderData.getOrderID(), "", orderData, gameRoleData, "");
            return;
        }

        // A second pay while an order request is pending is dropped with only a log line; the
        // caller gets no notification.
        if (isPaying) {
            LogUtils.i("Creating the order now,please try again later.");
            return;
        }

        isPaying = true;
        // The channel's pay power supplies extra fields for the order request URL, and each
        // getLightFactory call builds a fresh factory.
        HashMap<String, String> payExtend = PowerFactoryHelper.getLightFactory().lightPayPower().getPayExtendData(orderData, gameRoleData);
        String url = SDKUrlHelper.getInstance().getPayInfoUrl(orderData, gameRoleData, payExtend);

        LogUtils.d("ModuleHelper#pay: " + url);
        HttpUtils.call(Request.withUrl(url), new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                // Cleared first so that every outcome below, including the early return, lets a
                // new payment start.
                isPaying = false;
                String result = response.getString();
                LogUtils.d("pay#result: " + result);
                String ret = JsonUtils.getString(result, "ret");
                String msg = JsonUtils.getString(result, "msg");
                String data = JsonUtils.getString(result, "data");
                if ("0".equals(ret)) {// 0 是成功，其他都是失败
                    String orderID = JsonUtils.getString(data, "order_id");
                    // The server sends notify_url Base64-encoded, and it is decoded before being
                    // passed to the channel.
                    String notifyUrl = EncodeUtils.base64Decode2String(JsonUtils.getString(data, "notify_url"));
                    String extend = JsonUtils.getString(data, "extend");
                    // A "0" reply without an order ID shows a toast and stops without reaching the
                    // channel.
                    if (Utils.isSpace(orderID)) {
                        ToastUtils.showShort("Create order error.");
                        return;
                    }
                    PowerFactoryHelper.getLightFactory().lightPayPower().pay(activity, orderID, notifyUrl, orderData, gameRoleData, extend);
                } else {
                    // A non-zero ret shows the server's msg to the user after a payment-failure
                    // prefix.
                    ToastUtils.showShort("支付失败：" + msg);
                }
            }

            @Override
            public void onFailed(Exception e) {
                isPaying = false;
                // A transport failure shows a network-error toast, and the channel's pay is never
                // called.
                ToastUtils.showShort("网络错误");
            }
        });
    }
}
