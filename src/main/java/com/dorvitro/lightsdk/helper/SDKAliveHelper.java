/*
 * Sends periodic reports to the server from one background thread. Until the first reply arrives,
 * each tick hits the start URL. After that, each tick hits the alive URL, but only while a user ID
 * is cached. start creates the scheduler once, and isStart records that the start report has been
 * answered, which switches report to its second branch.
 */
package com.dorvitro.lightsdk.helper;

import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.Utils;
import com.dorvitro.lightsdk.util.http.HttpUtils;
import com.dorvitro.lightsdk.util.http.Request;
import com.dorvitro.lightsdk.util.http.Response;
import com.dorvitro.lightsdk.util.http.ResponseCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SDKAliveHelper {
    /**
     * 5 × 60 × 1000 = 300000 ms, measured from the end of one run to the start of the next.
     */
    private static final long ALIVE_TIME = 5 * 60 * 1000;//5分钟

    private static ScheduledExecutorService scheduledExecutorService;
    private static boolean isStart = false;

    public static void start() {
        // A non-null scheduler means start already ran, so repeated calls return here and never
        // add a second schedule.
        if (scheduledExecutorService != null) {
            LogUtils.i("SDK alive has run.");
            return;
        }
        scheduledExecutorService = Executors.newScheduledThreadPool(1);

        // The initial delay of 0 sends the first report as soon as start runs.
        scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Exceptions are caught inside the task because one escaping a
                // scheduleWithFixedDelay task would cancel all later runs.
                try {
                    LogUtils.i("SDKAliveHelper#time: " + System.currentTimeMillis() / 1000);
                    report();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, ALIVE_TIME, TimeUnit.MILLISECONDS); // 每隔一段时间主动上报一次
    }

    private static void report() {
        // Any HTTP response, whatever its body, sets isStart. A failure leaves it false, so the
        // next tick five minutes later sends the start report again. Because the call is
        // asynchronous, a reply that arrives after the next tick also leads to a second start
        // report.
        if (!isStart) {
            String url = SDKUrlHelper.getInstance().getStartUrl();
            LogUtils.d("start url: " + url);
            HttpUtils.call(Request.withUrl(url), new ResponseCallback() {
                @Override
                public void onResponse(Response response) {
                    LogUtils.d("start#onResponse: " + response.getString());
                    isStart = true;
                }

                @Override
                public void onFailed(Exception e) {
                    LogUtils.d("start#onFailed: " + e.getMessage());
                }
            });
            return;
        }

        String userID = UserCacheHelper.getInstance().getUserCacheData().getUserID();
        // With no cached user ID, this tick sends nothing.
        if (Utils.isSpace(userID)) {
            //未登录
            return;
        }

        String url = SDKUrlHelper.getInstance().getAliveUrl();
        LogUtils.d("alive url: " + url);
        HttpUtils.call(Request.withUrl(url), new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                LogUtils.d("alive#onResponse");
            }

            @Override
            public void onFailed(Exception e) {
                LogUtils.d("alive#onFailed");
            }
        });
    }
}
