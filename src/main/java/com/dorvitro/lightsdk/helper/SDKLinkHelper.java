/*
 * Performs the SDK login request and hands the outcome to a LoginCallback through an Android
 * Handler. login builds the URL, calls the server asynchronously and parses the JSON reply. It
 * then packs the result and the callback into a map and sends it as a message. handleMessage
 * unpacks that map and calls onSuccess or onFailed on the handler's thread. Of the four message
 * codes, login sends only the two login codes.
 */
package com.dorvitro.lightsdk.helper;

import android.os.Handler;
import android.os.Message;

import com.dorvitro.lightsdk.bean.UserLoginData;
import com.dorvitro.lightsdk.callback.LoginCallback;
import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.util.JsonUtils;
import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.ToastUtils;
import com.dorvitro.lightsdk.util.Utils;
import com.dorvitro.lightsdk.util.http.HttpUtils;
import com.dorvitro.lightsdk.util.http.Request;
import com.dorvitro.lightsdk.util.http.Response;
import com.dorvitro.lightsdk.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class SDKLinkHelper {
    /**
     * Created lazily by getInstance, so every login shares this one instance and its handler.
     */
    private static SDKLinkHelper sSDKLinkHelper;

    public static SDKLinkHelper getInstance() {
        if (sSDKLinkHelper == null) {
            sSDKLinkHelper = new SDKLinkHelper();
        }
        return sSDKLinkHelper;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, which is the
     * thread of the first getInstance call. Callbacks run there, and that thread must already have
     * a Looper or construction throws.
     */
    public Handler mLinkHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_LINK_SUCCESS: {
                    try {
                        LogUtils.d("SDKLinkHelper#Handler#handleMessage#LOGIN_LINK_SUCCESS");
                        // The keys "callback", "userLoginData" and "message" must match those put
                        // by login. A missing or wrongly typed entry throws; the exception is
                        // logged and the callback is not called.
                        Map<String, Object> resultMap = (Map<String, Object>) msg.obj;
                        LoginCallback loginCallback = (LoginCallback) resultMap.get("callback");
                        UserLoginData userLoginData = (UserLoginData) resultMap.get("userLoginData");
                        loginCallback.onSuccess(userLoginData);
                    } catch (Exception e) {
                        LogUtils.e("SDKLinkHelper#Handler#handleMessage#LOGIN_LINK_SUCCESS#Exception: " + e.getMessage());
                    }
                }
                break;

                case LOGIN_LINK_FAILED:
                    try {
                        LogUtils.d("SDKLinkHelper#Handler#handleMessage#LOGIN_LINK_FAILED");
                        Map<String, Object> resultMap = (Map<String, Object>) msg.obj;
                        LoginCallback loginCallback = (LoginCallback) resultMap.get("callback");
                        String message = (String) resultMap.get("message");
                        loginCallback.onFailed(message);
                    } catch (Exception e) {
                        LogUtils.e("SDKLinkHelper#Handler#handleMessage#LOGIN_LINK_FAILED#Exception: " + e.getMessage());
                    }
                    break;
                // This case has no break, so control continues into PAY_LINK_FAILED and both debug
                // lines are logged.
                case PAY_LINK_SUCCESS: {
                    LogUtils.d("SDKLinkHelper#Handler#handleMessage#PAY_LINK_SUCCESS");
                }

                case PAY_LINK_FAILED:
                    LogUtils.d("SDKLinkHelper#Handler#handleMessage#PAY_LINK_FAILED");
                    break;
                default:
                    break;
            }
        }

    };


    public void login(String url, HashMap<String, String> extMap, LoginCallback loginCallback) {
        // The caller's url and extMap are passed to SDKUrlHelper, which builds the final request
        // URL.
        String loginUrl = SDKUrlHelper.getInstance().getLoginUrl(url, extMap);

        LogUtils.d("SDKLinkHelper#login url: " + loginUrl);
        HttpUtils.call(Request.withUrl(loginUrl), new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                String result = response.getString();
                LogUtils.d("SDKLinkHelper#login onResponse: " + result);
                // ret, msg and data come from the top level, while session_id, user_id and
                // sdk_user_id are read from the nested data value.
                String ret = JsonUtils.getString(result, "ret");
                String msg = JsonUtils.getString(result, "msg");
                String data = JsonUtils.getString(result, "data");
                String sessionID = JsonUtils.getString(data, "session_id");
                String userID = JsonUtils.getString(data, "user_id");
                String channelUserID = "";
                // For the "undefined" channel, the SDK user ID also serves as the channel user ID.
                // For example, data holding session_id "s1" and user_id "42" succeeds there with
                // channel user "42". Under any other channel, success also depends on sdk_user_id
                // being present.
                String channelName = AppConfig.getInstance().getChannelName();
                if (channelName.equals("undefined")) {
                    channelUserID = userID;
                } else {
                    channelUserID = JsonUtils.getString(data, "sdk_user_id");
                }
                // Success needs ret exactly "0" and all three IDs not flagged by Utils.isSpace.
                // Anything else, including a "0" reply missing an ID, takes the failure path
                // below.
                if ("0".equals(ret) && !Utils.isSpace(userID) && !Utils.isSpace(sessionID) && !Utils.isSpace(channelUserID)) {
                    UserLoginData userLoginData = new UserLoginData();
                    userLoginData.setUserID(userID);
                    userLoginData.setSessionID(sessionID);
                    userLoginData.setChannelUserID(channelUserID);

                    HashMap<String, Object> resultMap = new HashMap<String, Object>();
                    resultMap.put("callback", loginCallback);
                    resultMap.put("userLoginData", userLoginData);
                    // The result goes through the handler instead of calling loginCallback here,
                    // so the callback runs on the handler's thread rather than the thread
                    // HttpUtils uses for this response.
                    Message message = mLinkHandler.obtainMessage();
                    message.what = LOGIN_LINK_SUCCESS;
                    message.obj = resultMap;
                    mLinkHandler.sendMessage(message);
                    return;
                }

                HashMap<String, Object> resultMap = new HashMap<String, Object>();
                resultMap.put("callback", loginCallback);
                // An empty server msg is replaced by "login data error", so onFailed always
                // receives text from this path.
                if (Utils.isSpace(msg)) {
                    resultMap.put("message", "login data error");
                } else {
                    resultMap.put("message", msg);
                }
                ToastUtils.showShort(msg);
                Message message = mLinkHandler.obtainMessage();
                message.what = LOGIN_LINK_FAILED;
                message.obj = resultMap;
                mLinkHandler.sendMessage(message);
            }

            @Override
            public void onFailed(Exception e) {
                LogUtils.d("SDKLinkHelper#login onFailed: " + e.getMessage());
                // Transport failures pass the exception message to onFailed, and
                // Exception.getMessage can be null.
                HashMap<String, Object> resultMap = new HashMap<String, Object>();
                resultMap.put("callback", loginCallback);
                resultMap.put("message", e.getMessage());
                Message message = mLinkHandler.obtainMessage();
                message.what = LOGIN_LINK_FAILED;
                message.obj = resultMap;
                mLinkHandler.sendMessage(message);
            }
        });
    }

    /**
     * These must stay compile-time constants because they are used as case labels, and their
     * values 0, 1, 3 and 4 must stay distinct.
     */
    private static final int LOGIN_LINK_SUCCESS = 0;
    private static final int LOGIN_LINK_FAILED = 1;
    private static final int PAY_LINK_SUCCESS = 3;
    private static final int PAY_LINK_FAILED = 4;

}
