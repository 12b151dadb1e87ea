/*
 * Checks setGameRoleData for a logged-in channel user: a blank server name is refused, type 4
 * reports event_enter and caches the server ID without submitting to the channel, type 1 reports
 * an update and submits, type 2 uploads and submits, and type 3 neither uploads nor submits.
 * Logout shuts the upload helper and clears the cached server ID.
 */
package com.demo.hoyolightsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.bean.GameRoleData;
import com.dorvitro.lightsdk.helper.UserCacheHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RoleDataTest extends AppTest {

    /** Job 12, jiuyou. */
    @Test
    public void roleDataIsCheckedCachedUploadedAndSubmitted() throws Exception {
        Activity game = startGame().get();
        LightSDK sdk = LightSDK.getInstance();
        sdk.login(game);
        waitFor(() -> sdk.isLogin(game));
        String user = sdk.getUserLoginData().getUserID();

        GameRoleData noServerName = role();
        // A blank name fails the server check, so nothing is reported.
        noServerName.setServerName(" ");
        sdk.setGameRoleData(game, noServerName, 4);
        settle();
        assertFalse(reported("event_enter"));

        sdk.setGameRoleData(game, role(), 4);
        waitFor(() -> reported("event_enter\t" + user + "\t1001\ts1\t一区"));
        assertEquals("s1", UserCacheHelper.getInstance().getUserCacheData().getServerID());
        assertEquals(0, submitted());

        sdk.setGameRoleData(game, role(), 1);
        String update = "event_update\t" + user + "\t1001\ts1\tr1\t勇者\t10\t500\t1700000000";
        waitFor(() -> reported(update));
        assertEquals(1, submitted());

        // Level up: the first automatic upload goes at once, the next waits for the interval.
        sdk.setGameRoleData(game, role(), 2);
        // Waits for the third update response logged in this test before the events are counted.
        waitFor(() -> ShadowLog.getLogsForTag("LightSDK").stream()
                .filter(item -> item.msg.startsWith("UploadUserDataHelper#update#onResponse")).count() == 3);
        settle();
        assertEquals(2, count(update));
        assertEquals(2, submitted());
        sdk.setGameRoleData(game, role(), 3);
        settle();
        assertEquals(2, count(update));
        assertEquals("the channel takes role data for 0 to 2 only", 2, submitted());

        sdk.logout(game);
        waitFor(() -> !sdk.isLogin(game));
        assertTrue(logged("LightSDK", "UploadUserDataHelper#shutdown"));
        assertEquals("", UserCacheHelper.getInstance().getUserCacheData().getServerID());
    }

    /**
     * Counts exact matches among the events the server has received.
     */
    private long count(String event) {
        return server.events.stream().filter(event::equals).count();
    }

    /**
     * Counts channel submitRoleData log lines for role r1, the number of times the channel was
     * given role data.
     */
    private static long submitted() {
        return ShadowLog.getLogsForTag("UCGameSdk").stream()
                .filter(item -> item.msg.contains("submitRoleData") && item.msg.contains("roleId=r1")).count();
    }
}
