/*
 * Reports a pre-login event by requesting a URL built from the event name and description. The
 * call is fire-and-forget: the response body and any failure are only logged, nothing reaches the
 * caller, and there is no retry.
 */
package com.dorvitro.lightsdk.helper;

import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.http.HttpUtils;
import com.dorvitro.lightsdk.util.http.Request;
import com.dorvitro.lightsdk.util.http.Response;
import com.dorvitro.lightsdk.util.http.ResponseCallback;

public class SDKEventUploadHelper {

    public static void reportPreLogin(String eventName, String eventDesc) {
        String url = SDKUrlHelper.getInstance().getPreLoginEventUrl(eventName, eventDesc);
        LogUtils.d("pre login event url: " + url);
        HttpUtils.call(Request.withUrl(url), new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                LogUtils.d("reportPreLogin#onResponse: " + response.getString());
            }

            @Override
            public void onFailed(Exception e) {
                LogUtils.d("reportPreLogin#onFailed");
            }
        });
    }
}
