/*
 * Stops the server before the game starts, so every init request fails. The SDK tries init five
 * times, logs that the limit is reached and stays uninitialised, and a later login is refused with
 * a log line and never reaches the channel, whose login would log event 4 under UCGameSdk.
 */
package com.demo.hoyolightsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.config.AppConfig;
import com.pellalix.unity.NirvanaPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class InitTest extends AppTest {

    /** Jobs 7 and 9: init retried on network failure, login refused before init. */
    @Test
    public void initTriesFiveTimesThenLoginIsRefused() throws Exception {
        server.stop();
        Activity game = Robolectric.buildActivity(NirvanaPlayerActivity.class).setup().get();
        waitFor(() -> logged("LightSDK", "The times of init is limited"));
        // Exactly five failed attempts are counted among the LightSDK log lines.
        assertEquals(5, ShadowLog.getLogsForTag("LightSDK").stream().filter(item -> item.msg.startsWith("init error,code=-2")).count());
        assertFalse(AppConfig.getInstance().isInit());

        LightSDK.getInstance().login(game);
        settle();
        assertTrue(logged("LightSDK", "please init first"));
        assertFalse(logged("UCGameSdk", "event 4"));
    }
}
