/*
 * Starts the game activity against the test server and checks init, channel login, logout and exit
 * through LightSDK. Each test starts the game with startGame, then waits on callback results,
 * logs, requests or reported events. The login and logout callbacks append strings to mResults in
 * the order the events arrive, and the waits read that list from the test thread.
 */
package com.demo.hoyolightsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.bean.UserLoginData;
import com.dorvitro.lightsdk.callback.LoginCallback;
import com.dorvitro.lightsdk.callback.LogoutCallback;
import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.helper.UserCacheHelper;
import com.pellalix.unity.NirvanaPlayerActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameTest extends AppTest {
    /**
     * Thread-safe list because entries are added from SDK callbacks while waitFor polls it.
     */
    private final List<String> mResults = new CopyOnWriteArrayList<>();

    /** Job 7. */
    @Test
    public void initTakesTheServersDomains() throws Exception {
        startGame();
        // Every service URL getter must return the base URL the server runs on, so init set each
        // of them.
        String base = AppConfig.getInstance().getMainBodyBaseUrl();
        assertEquals(base, AppConfig.getInstance().getMainUrl());
        assertEquals(base, AppConfig.getInstance().getLogUrl());
        assertEquals(base, AppConfig.getInstance().getPayUrl());
        assertEquals(base, AppConfig.getInstance().getOtherUrl());
        assertTrue(logged("NirvanaPlayerActivity", "init onSuccess"));
    }

    /** Jobs 8 to 11 and 16, jiuyou. */
    @Test
    public void loginThroughTheChannelThenLogout() throws Exception {
        // Set before the game starts so the emulator check sees it: the login request then carries
        // emulator=1, and the VM name is the fingerprint's first segment, generic.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:15/user/release-keys");
        ActivityController<NirvanaPlayerActivity> controller = startGame();
        Activity game = controller.get();
        LightSDK sdk = LightSDK.getInstance();
        sdk.setLoginCallback(new LoginCallback() {
            @Override
            public void onSuccess(UserLoginData data) {
                mResults.add("login " + data.getUserID());
            }

            @Override
            public void onFailed(String msg) {
                mResults.add("failed " + msg);
            }
        }).setLogoutCallback(new LogoutCallback() {
            @Override
            public void onSuccess() {
                // Built inside the callback so it records isLogin and the cached user ID as they
                // are when the game is told; the expected "logout false" means both were cleared
                // first and the ID is empty.
                mResults.add("logout " + sdk.isLogin(game) + UserCacheHelper.getInstance().getUserCacheData().getUserID());
            }

            @Override
            public void onFailed(String msg) {
                mResults.add("logout failed " + msg);
            }
        });
        assertFalse(sdk.isLogin(game));
        // A logout with no login must reach neither callback; settle lets pending work run before
        // the list is checked.
        sdk.logout(game);
        settle();
        assertTrue("logout before login is refused", mResults.isEmpty());

        sdk.login(game);
        waitFor(() -> !mResults.isEmpty());
        UserLoginData data = sdk.getUserLoginData();
        assertEquals("login " + data.getUserID(), mResults.get(0));
        assertTrue(sdk.isLogin(game));
        assertFalse(data.getSessionID().isEmpty() || data.getChannelUserID().isEmpty());
        assertEquals(data.getUserID(), UserCacheHelper.getInstance().getUserCacheData().getUserID());
        // The login goes to the jiuyou third-user path with the app ID and the emulator flag.
        assertTrue(requested("/third_user/jiuyou/login") && requested("open_app_id=1001") && requested("emulator=1"));
        assertTrue(reported("\tShowLogin\t显示登录界面"));
        assertEquals("1", sdk.getVM());
        assertEquals("generic", sdk.getVMName());
        assertEquals("FINGERPRINT", sdk.getVMTag());

        sdk.logout(game);
        waitFor(() -> mResults.size() == 2);
        assertEquals("the game's callback sees no user", "logout false", mResults.get(1));
        assertNull(sdk.getUserLoginData());

        sdk.login(game);
        waitFor(() -> sdk.isLogin(game));
        // Destroying the game activity stops channel events from arriving, so the next logout
        // leaves the login state and the result count unchanged; 3 counts the first login, the
        // logout and the second login.
        controller.pause().stop().destroy();
        sdk.logout(game);
        settle();
        assertEquals("after onDestroy the channel's events are not received", 3, mResults.size());
        assertTrue(sdk.isLogin(game));
    }

    /** Job 14, jiuyou. */
    @Test
    public void exitThroughTheChannelFinishesTheGame() throws Exception {
        Activity game = startGame().get();
        // The channel owns the exit dialog here, so back press goes through the channel, which
        // finishes the activity.
        assertTrue(LightSDK.getInstance().isShowExitDialog());
        game.onBackPressed();
        waitFor(game::isFinishing);
    }
}
