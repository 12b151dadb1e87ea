/*
 * Sends role progress events to the log endpoint and throttles the remaining event types into
 * periodic automatic reports. Server-entry, role-creation, game-entry and auto events are checked
 * and sent at once through SDKUrlHelper. Any other type only stores the latest role data and hands
 * off to delayUpdate. delayUpdate sends an SDK_AUTO report now if 300 seconds have passed since
 * the last accepted one; otherwise it starts a 30-second ticker that sends it when that span is
 * reached. All state is static and shared, and shutdown stops the ticker and clears that state.
 */
package com.dorvitro.lightsdk.helper;

import com.dorvitro.lightsdk.bean.GameRoleData;
import com.dorvitro.lightsdk.util.JsonUtils;
import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.Utils;
import com.dorvitro.lightsdk.util.http.HttpUtils;
import com.dorvitro.lightsdk.util.http.Request;
import com.dorvitro.lightsdk.util.http.Response;
import com.dorvitro.lightsdk.util.http.ResponseCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UploadUserDataHelper {

    /**
     * 300,000 ms, the same span as the 300-second check in delayUpdate.
     */
    private static final int EVENT_INTERVAL = 5 * 60 * 1000;//上报间隔
    private static final int EVENT_ONCE = 30 * 1000;//一次定时器的间隔
    private static ScheduledExecutorService scheduledExecutorService = null;//当前上报任务
    /**
     * Milliseconds counted toward EVENT_INTERVAL, seeded with the time already elapsed since the
     * last auto report.
     */
    private static long time = 0;//定时上报时间累计
    /**
     * Epoch seconds of the last auto report the server answered with ret "0". Zero means there has
     * been none, so the first throttled event reports at once.
     */
    private static long lastTimeAuto = 0;//最后一次上报时间
    private static GameRoleData sGameRoleData = new GameRoleData();

    public static synchronized void update(int type, GameRoleData gameRoleData) {
        LogUtils.i("UploadUserDataHelper#update#type: " + getTypeName(type));
        String url;
        if (type == GameRoleData.SDK_ENTER_SERVER) {
            if (Utils.isSpace(gameRoleData.getServerID()) || Utils.isSpace(gameRoleData.getServerName())) {
                return;
            }
            url = SDKUrlHelper.getInstance().getUpdateUserDataURL(type, gameRoleData);
        } else {
            // These types need every role field to be non-blank. A single blank field drops the
            // event with no request.
            if (type == GameRoleData.SDK_CREATE_ROLE || type == GameRoleData.SDK_ENTER_GAME || type == GameRoleData.SDK_AUTO) {
                if (Utils.isSpace(gameRoleData.getServerID()) || Utils.isSpace(gameRoleData.getServerName()) || Utils.isSpace(gameRoleData.getRoleID())
                        || Utils.isSpace(gameRoleData.getRoleName()) || Utils.isSpace(gameRoleData.getRoleLevel()) || Utils.isSpace(gameRoleData.getRolePower())
                        || Utils.isSpace(gameRoleData.getRoleCreateTime())) {
                    return;
                }
                url = SDKUrlHelper.getInstance().getUpdateUserDataURL(type, gameRoleData);
            } else {
                // Level-up, pay and unknown types are not sent directly. The newest role data
                // replaces the stored data, so a running ticker later reports the latest values.
                sGameRoleData = gameRoleData;
                UploadUserDataHelper.delayUpdate();
                return;
            }
        }
        LogUtils.i("UploadUserDataHelper#update#url: " + url);
        HttpUtils.call(Request.withUrl(url), new ResponseCallback() {
            @Override
            public void onFailed(Exception e) {
            }

            @Override
            public void onResponse(Response resp) {
                String data = resp.getString();
                LogUtils.i("UploadUserDataHelper#update#onResponse: " + data);
                // Only an accepted auto report moves lastTimeAuto. A failed or rejected report
                // leaves it unchanged, so the next throttled event can report at once. onFailed
                // does nothing.
                if ("0".equals(JsonUtils.getString(data, "ret"))) {
                    if (type == GameRoleData.SDK_AUTO) {
                        lastTimeAuto = System.currentTimeMillis() / 1000;
                    }
                }
            }
        });
    }

    private static void delayUpdate() {
        if (scheduledExecutorService == null) {
            // While a ticker exists this method does nothing, so repeated events cannot start a
            // second scheduler.
            if ((System.currentTimeMillis() / 1000) - lastTimeAuto >= 300) {
                update(GameRoleData.SDK_AUTO, sGameRoleData);
            } else {
                // Seeds the counter with the elapsed time. Example: a last report 120 s ago gives
                // 120000. Six ticks of 30000 reach 300000 after 180 s, so the report fires about
                // 300 s after the previous one.
                time = ((System.currentTimeMillis() / 1000) - lastTimeAuto) * 1000;
                scheduledExecutorService = Executors.newScheduledThreadPool(1);
                scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            time += EVENT_ONCE;
                            LogUtils.i("UploadUserDataHelper#delayUpdate: " + (System.currentTimeMillis() / 1000) + " : " + time);
                            if (time >= EVENT_INTERVAL) {
                                update(GameRoleData.SDK_AUTO, sGameRoleData);
                                // shutdown(false) keeps lastTimeAuto and clears the scheduler, so
                                // a later delayUpdate can start a new ticker.
                                shutdown(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, EVENT_ONCE, EVENT_ONCE, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Passing true also resets lastTimeAuto, so the next throttled event is reported at once.
     * Either way, the stored role data is set to null.
     */
    public static synchronized void shutdown(boolean flag) {
        if (scheduledExecutorService != null) {
            LogUtils.i("UploadUserDataHelper#shutdown");
            time = 0;
            if (flag) lastTimeAuto = 0;
            sGameRoleData = null;
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }

    /**
     * Used only for log output; any type not listed gives UNDEFINED.
     */
    private static String getTypeName(int type) {
        if (type == GameRoleData.SDK_CREATE_ROLE) return "SDK_CREATE_ROLE";
        if (type == GameRoleData.SDK_ENTER_GAME) return "SDK_ENTER_GAME";
        if (type == GameRoleData.SDK_LEVEL_UP) return "SDK_LEVEL_UP";
        if (type == GameRoleData.SDK_PAY) return "SDK_PAY";
        if (type == GameRoleData.SDK_ENTER_SERVER) return "SDK_ENTER_SERVER";
        if (type == GameRoleData.SDK_AUTO) return "SDK_AUTO";
        return "UNDEFINED";
    }
}
