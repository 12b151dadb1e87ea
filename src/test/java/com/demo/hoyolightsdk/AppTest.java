/*
 * Base class for the Robolectric tests. Before each test it starts SDKServer with AppConfig's base
 * URL, app ID, app key and encrypt key and one account, and turns on debug logging; after each
 * test it stops the server. Helpers launch the splash or the game activity and pump the main
 * looper until a condition holds or a short time has passed. Others search logcat, or the server's
 * events and requests lists, for a substring. role and order build fixed game data for the tests
 * that report roles or place orders.
 */
package com.demo.hoyolightsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.bean.GameOrderData;
import com.dorvitro.lightsdk.bean.GameRoleData;
import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.server.SDKServer;
import com.pellalix.channelsdk.SdkSplashActivity;
import com.pellalix.unity.NirvanaPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The app as Robolectric starts it from the manifest, with the SDK server stand-in listening where
 * the config points (account "player" / "secret").
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SDKServer server;

    @Before
    public void startServer() throws Exception {
        AppConfig config = AppConfig.getInstance();
        // Built from the same AppConfig values that the SDK reads, so the two agree on the URL and
        // the keys.
        server = new SDKServer(config.getMainBodyBaseUrl(), config.getAppID(), config.getAppKey(),
                config.getMainBodyEncryptKey(), Collections.singletonMap("player", "secret"));
        // Debug is on so that LogUtils.d and i lines reach ShadowLog, where logged can find them.
        LightSDK.getInstance().setDebug(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of an idle pass plus a 10 ms sleep give the 10 s bound. Idling runs work
        // posted to the main thread, such as toasts and callbacks, and the sleep gives the pool
        // threads time to finish.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked again after the loop, so a timeout fails the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the main looper for a while, for what must not happen. */
    protected static void settle() throws InterruptedException {
        // 30 rounds of 10 ms, about 0.3 s, with no assertion; the caller checks afterwards that
        // nothing happened.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static SdkSplashActivity launch() {
        // setup drives create, start, resume and visible, so the splash's startup work runs before
        // this returns.
        return Robolectric.buildActivity(SdkSplashActivity.class).setup().get();
    }

    /** The game's activity as the splash starts it, once the SDK is inited. */
    protected static ActivityController<NirvanaPlayerActivity> startGame() throws InterruptedException {
        ActivityController<NirvanaPlayerActivity> game = Robolectric.buildActivity(NirvanaPlayerActivity.class).setup();
        // Returns only once the SDK has marked itself inited.
        waitFor(() -> AppConfig.getInstance().isInit());
        return game;
    }

    protected static boolean logged(String tag, String text) {
        // A substring match over every message logged under the tag. LogUtils logs under
        // "LightSDK".
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    protected boolean reported(String text) {
        return server.events.stream().anyMatch(event -> event.contains(text));
    }

    protected boolean requested(String text) {
        return server.requests.stream().anyMatch(request -> request.contains(text));
    }

    protected static GameRoleData role() {
        GameRoleData role = new GameRoleData();
        role.setServerID("s1");
        role.setServerName("一区");
        role.setRoleID("r1");
        role.setRoleName("勇者");
        role.setRoleLevel("10");
        role.setRolePower("500");
        role.setRoleCreateTime("1700000000");
        role.setVipLevel("1");
        role.setBalance("0");
        role.setPartyName("无");
        return role;
    }

    protected static GameOrderData order() {
        GameOrderData order = new GameOrderData();
        order.setMoney(6);
        order.setGoodsID("g1");
        order.setGoodsName("宝石");
        order.setGoodsDesc("60宝石");
        // nanoTime gives each order its own ID, so repeated orders in one run don't clash.
        order.setOrderID("cp" + System.nanoTime());
        order.setExtraData("extra");
        return order;
    }
}
