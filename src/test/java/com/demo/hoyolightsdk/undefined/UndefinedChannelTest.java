package com.demo.hoyolightsdk.undefined;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.demo.hoyolightsdk.AppTest;
import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.bean.GameOrderData;
import com.dorvitro.lightsdk.bean.UserLoginData;
import com.dorvitro.lightsdk.callback.LoginCallback;
import com.dorvitro.lightsdk.callback.LogoutCallback;
import com.dorvitro.lightsdk.config.AppConfig;
import com.pellalix.unity.NirvanaPlayerActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The build whose config names no channel.
 */
public class UndefinedChannelTest extends AppTest {
    /**
     * Filled by the callbacks and read in the waitFor checks; the copy-on-write list keeps those
     * reads from failing if an add comes from another thread.
     */
    private final List<String> mResults = new CopyOnWriteArrayList<>();

    /** Jobs 1, 7, 8, 14 and 17, undefined. */
    @Test
    public void initLifecycleAndExitNeedNoChannel() throws Exception {
        assertEquals("undefined", AppConfig.getInstance().getChannelName());
        ActivityController<NirvanaPlayerActivity> controller = startGame();
        // Logged by the init callback that NirvanaPlayerActivity registers in onCreate before it
        // calls init.
        assertTrue(logged("NirvanaPlayerActivity", "init onSuccess"));
        LightSDK sdk = LightSDK.getInstance();
        assertNull(sdk.getSDKVersion());
        assertNull(sdk.getChannelSDKVersion());

        // With no exit dialog, NirvanaPlayerActivity.onBackPressed finishes the activity itself
        // right after exit.
        assertFalse(sdk.isShowExitDialog());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.newIntent(new Intent()).pause().stop().destroy();
        // onRestart is never driven here, so it is not among the calls checked.
        for (String call : new String[]{"onCreate", "onStart", "onResume", "onNewIntent", "onPause", "onStop", "onDestroy"}) {
            assertTrue(call, logged("LightSDK", "undefined#LightActivityPower: " + call));
        }
    }

    /** Jobs 9 to 13, undefined. */
    @Test
    public void accountDialogLoginRoleDataPayAndLogout() throws Exception {
        Activity game = startGame().get();
        LightSDK sdk = LightSDK.getInstance();
        sdk.setLoginCallback(new LoginCallback() {
            @Override
            public void onSuccess(UserLoginData data) {
                mResults.add("login " + data.getUserID() + " " + data.getChannelUserID());
            }

            @Override
            public void onFailed(String msg) {
                mResults.add("failed " + msg);
            }
        }).setLogoutCallback(new LogoutCallback() {
            @Override
            public void onSuccess() {
                mResults.add("logout");
            }

            @Override
            public void onFailed(String msg) {
                mResults.add("logout failed " + msg);
            }
        });

        // A name of one space must still be refused with the empty-name toast.
        login(game, " ", "secret");
        waitFor(() -> "用户名不能为空".equals(ShadowToast.getTextOfLatestToast()));
        login(game, "player", "wrong");
        // SDKServer.platformLogin answers this text when the token built from the password does
        // not match; both the failed callback and the toast carry it.
        waitFor(() -> mResults.size() == 1 && "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("failed 用户名或密码错误", mResults.get(0));
        login(game, "player", "secret");
        waitFor(() -> mResults.size() == 2);
        String user = sdk.getUserLoginData().getUserID();
        // The expected line repeats the user ID, so the undefined channel must give the SDK user
        // ID as the channel user ID too.
        assertEquals("login " + user + " " + user, mResults.get(1));
        // One request for the wrong password and one for the right one; each entry in requests
        // holds the path and then the sorted parameters, so name=player appears in both.
        assertEquals(2, server.requests.stream().filter(r -> r.startsWith("/user/login.php") && r.contains("name=player")).count());

        // Role type 0 must show the create-role dialog and report an event_update line,
        // tab-separated, with the user ID right after the event name.
        sdk.setGameRoleData(game, role(), 0);
        assertEquals("创建角色", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        waitFor(() -> reported("event_update\t" + user + "\t1001\ts1\tr1"));

        GameOrderData order = order();
        sdk.pay(game, role(), order);
        assertTrue(logged("LightSDK", "OrderID : " + order.getOrderID()));
        settle();
        // Under this channel pay only logs the order ID; no order may be opened on the server.
        assertFalse(requested("/pay/open.php"));

        sdk.logout(game);
        // Read without waiting, so the logout callback must run before logout returns.
        assertEquals("logout", mResults.get(2));
        assertFalse(sdk.isLogin(game));
    }

    /**
     * Relies on the account dialog's view being a LinearLayout with the name field first and the
     * password field second; the positive button submits.
     */
    private static void login(Activity game, String name, String password) {
        LightSDK.getInstance().login(game);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(name);
        ((EditText) fields.getChildAt(1)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
