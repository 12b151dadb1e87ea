/*
 * Logs in through the channel and checks pay: a zero-money order opens nothing on the server, two
 * quick pays open one order, the opened order's fields reach the channel's pay call, and a pay
 * with the server stopped ends in a network-error toast.
 */
package com.demo.hoyolightsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.bean.GameOrderData;
import com.dorvitro.lightsdk.bean.GameRoleData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTest {

    /** Job 13, jiuyou. */
    @Test
    public void payOpensOneOrderAtATimeThenCallsTheChannelPay() throws Exception {
        Activity game = startGame().get();
        LightSDK sdk = LightSDK.getInstance();
        sdk.login(game);
        waitFor(() -> sdk.isLogin(game));

        GameOrderData free = order();
        // Money 0 fails the order check, so no /pay/open.php request is made.
        free.setMoney(0);
        sdk.pay(game, role(), free);
        settle();
        assertFalse(requested("/pay/open.php"));

        GameOrderData order = order(), second = order();
        GameRoleData role = role();
        sdk.pay(game, role, order);
        // Sent while the first pay is still open, so it is dropped and only one open request is
        // counted below.
        sdk.pay(game, role, second);
        waitFor(() -> logged("UCGameSdk", "pay: unpaid"));
        settle();
        assertEquals("one order at a time", 1, server.requests.stream().filter(r -> r.startsWith("/pay/open.php")).count());
        // The server gets money as 6.0 while the channel gets amount as 6.00, two decimals.
        assertTrue(requested("app_order_id=" + order.getOrderID()) && requested("money=6.0"));
        String user = sdk.getUserLoginData().getUserID();
        assertTrue(logged("UCGameSdk", "cpOrderId=SO"));
        assertTrue(logged("UCGameSdk", "amount=6.00") && logged("UCGameSdk", "callbackInfo=extra"));
        assertTrue(logged("UCGameSdk", "accountId=" + user) && logged("UCGameSdk", "signType=MD5"));

        server.stop();
        sdk.pay(game, role(), order());
        // The pay now fails on the network and the toast shows the network-error text.
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
