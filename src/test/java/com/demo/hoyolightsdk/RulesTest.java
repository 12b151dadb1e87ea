/*
 * Tests SDK rules that need no game activity: role and order validation, device ID filters, the
 * OpInfo trace buffer, density conversion, package info, the user cache merge, the order in which
 * base callbacks set state, role upload filtering and request signing. Most tests call static
 * helpers directly. Shared singletons such as UserCacheHelper and LightSDK's login data are set
 * and reset inside the test that uses them. The server test goes through get, which waits for one
 * response body or failure text.
 */
package com.demo.hoyolightsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.bean.GameOrderData;
import com.dorvitro.lightsdk.bean.GameRoleData;
import com.dorvitro.lightsdk.bean.UserLoginData;
import com.dorvitro.lightsdk.bean.sdk.UserCacheData;
import com.dorvitro.lightsdk.callback.BaseLoginCallback;
import com.dorvitro.lightsdk.callback.BaseLogoutCallback;
import com.dorvitro.lightsdk.callback.LoginCallback;
import com.dorvitro.lightsdk.callback.LogoutCallback;
import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.helper.DataVerifyHelper;
import com.dorvitro.lightsdk.helper.SDKUrlHelper;
import com.dorvitro.lightsdk.helper.UploadUserDataHelper;
import com.dorvitro.lightsdk.helper.UserCacheHelper;
import com.dorvitro.lightsdk.util.AppUtils;
import com.dorvitro.lightsdk.util.DensityUtils;
import com.dorvitro.lightsdk.util.JsonUtils;
import com.dorvitro.lightsdk.util.http.HttpUtils;
import com.dorvitro.lightsdk.util.http.Request;
import com.dorvitro.lightsdk.util.http.Response;
import com.dorvitro.lightsdk.util.http.ResponseCallback;
import com.dorvitro.lightsdk.util.sdk.DeviceTool;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.uc.paysdk.common.utils.OpInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

public class RulesTest extends AppTest {

    @Test
    public void roleAndOrderChecksEachField() {
        assertTrue(DataVerifyHelper.verifyGameRoleData(role()));
        // A null role fails even the simple check.
        assertFalse(DataVerifyHelper.verifyGameRoleData(null, true));
        for (BiConsumer<GameRoleData, String> server : Arrays.<BiConsumer<GameRoleData, String>>asList(
                GameRoleData::setServerID, GameRoleData::setServerName)) {
            GameRoleData role = role();
            // A blank server ID or server name fails the simple check.
            server.accept(role, " ");
            assertFalse(DataVerifyHelper.verifyGameRoleData(role, true));
        }
        for (BiConsumer<GameRoleData, String> field : Arrays.<BiConsumer<GameRoleData, String>>asList(
                GameRoleData::setRoleID, GameRoleData::setRoleName, GameRoleData::setRoleLevel, GameRoleData::setRolePower,
                GameRoleData::setRoleCreateTime, GameRoleData::setVipLevel, GameRoleData::setBalance, GameRoleData::setPartyName)) {
            GameRoleData role = role();
            // Each field in turn is nulled on a fresh role, so only that field differs from a
            // valid one.
            field.accept(role, null);
            assertTrue("the simple check asks for the server only", DataVerifyHelper.verifyGameRoleData(role, true));
            assertFalse(DataVerifyHelper.verifyGameRoleData(role));
        }

        assertTrue(DataVerifyHelper.verifyOrderData(order()));
        assertFalse(DataVerifyHelper.verifyOrderData(null));
        for (BiConsumer<GameOrderData, String> field : Arrays.<BiConsumer<GameOrderData, String>>asList(
                GameOrderData::setGoodsID, GameOrderData::setGoodsName, GameOrderData::setGoodsDesc,
                GameOrderData::setOrderID, GameOrderData::setExtraData)) {
            GameOrderData order = order();
            // An empty string in any of these order fields fails the check.
            field.accept(order, "");
            assertFalse(DataVerifyHelper.verifyOrderData(order));
        }
        GameOrderData order = order();
        order.setMoney(9.999);
        // setMoney rounds to two decimals: 9.999 becomes 10.0.
        assertEquals(10.0, order.getMoney(), 0);
        order.setMoney(0.005);
        // 0.005 rounds up to 0.01 and passes, while 0.004 rounds to 0.00 and fails.
        assertTrue(DataVerifyHelper.verifyOrderData(order));
        order.setMoney(0.004);
        assertFalse("rounded to 0.00", DataVerifyHelper.verifyOrderData(order));
    }

    @Test
    public void invalidDeviceIds() {
        // null, blank, "unknown", "null" and a run of zeros are rejected by both checks.
        for (String id : Arrays.asList(null, " ", "unknown", "null", "00000000000000")) {
            assertTrue(DeviceTool.isNoAvailID(id));
            assertTrue(DeviceTool.isNoAvailOAID(id));
        }
        // 7777777 is rejected as a device ID but accepted as an OAID; the all-zero UUID form is
        // the reverse, and an ID that is not all zeros passes as an OAID.
        assertTrue(DeviceTool.isNoAvailID("7777777"));
        assertFalse(DeviceTool.isNoAvailOAID("7777777"));
        assertTrue(DeviceTool.isNoAvailOAID("00000000-0000-0000-0000-000000000000"));
        assertFalse(DeviceTool.isNoAvailID("00000000-0000-0000-0000-000000000000"));
        assertFalse(DeviceTool.isNoAvailOAID("0000-0001"));
    }

    /** Job 19. */
    @Test
    public void opInfoKeepsTheLast30AndADumpDropsTheTrace() throws Exception {
        // 35 entries go into the pay trace; only the last 30, f5 to f34, are kept, so the oldest
        // five are dropped.
        for (int i = 0; i < 35; i++) {
            OpInfo opInfo = new OpInfo();
            opInfo.setFunc("f" + i);
            OpInfo.add("pay", opInfo);
        }
        OpInfo.add("login", new OpInfo());
        OpInfo.add("exit", new OpInfo());
        JSONObject pay = OpInfo.dumpTrace("pay");
        assertEquals("pay", pay.getString("tname"));
        JSONArray traces = pay.getJSONArray("traces");
        assertEquals(30, traces.length());
        assertEquals("f5", traces.getJSONObject(0).getString("func"));
        // dumpTrace with a name empties that trace, so a second dump finds nothing.
        assertEquals("a dumped trace is empty", 0, OpInfo.dumpTrace("pay").getJSONArray("traces").length());
        // With no name, every remaining non-empty trace is returned, here login and exit.
        JSONArray rest = OpInfo.dumpTrace();
        assertEquals("every trace", 2, rest.length());
        assertTrue(rest.toString().contains("\"tname\":\"login\"") && rest.toString().contains("\"tname\":\"exit\""));
        OpInfo.add("exit", new OpInfo());
        // exit is removed and the other traces were emptied by the full dump, so nothing is left.
        OpInfo.removeTrace("exit");
        assertEquals("each trace is returned once", 0, OpInfo.dumpTrace().length());
    }

    /** Job 20. */
    @Test
    @Config(qualifiers = "420dpi")
    public void densityRoundsTheScaleUp() {
        Context context = RuntimeEnvironment.getApplication();
        // At 420dpi the density is 2.625, but 10 dp gives 30 px and 31 px gives 10 dp, so the
        // scale is rounded up to 3 before converting.
        assertEquals(30, DensityUtils.dip2px(context, 10));
        assertEquals(10, DensityUtils.px2dip(context, 31));
        assertEquals(45, DensityUtils.sp2px(context, 15));
        assertEquals(4, DensityUtils.px2sp(context, 12));
        // A larger font scale changes sp results only: 15 sp goes from 45 to 51 px while the dp
        // values stay the same.
        RuntimeEnvironment.setFontScale(1.3f);
        assertEquals("dp leaves out the font size", 30, DensityUtils.dip2px(context, 10));
        assertEquals(10, DensityUtils.px2dip(context, 31));
        assertEquals(51, DensityUtils.sp2px(context, 15));
    }

    /** Job 20. */
    @Test
    public void appInfoComesFromThePackage() {
        String pkg = AppUtils.getAppPackageName();
        // Values come from the test package's own manifest; an unknown package gives -1 for the
        // version code.
        assertEquals(1, AppUtils.getAppVersionCode());
        assertEquals("1.0.0", AppUtils.getAppVersionName());
        assertEquals(26, AppUtils.getAppMinSdkVersion(pkg));
        assertEquals(34, AppUtils.getAppTargetSdkVersion(pkg));
        assertEquals(-1, AppUtils.getAppVersionCode("no.such.app"));
        assertTrue(AppUtils.getAppPackageNameList(RuntimeEnvironment.getApplication()).contains(pkg));
    }

    @Test
    public void cacheKeepsEarlierValuesForBlankOnes() {
        UserCacheHelper.getInstance().setCacheData("u1", "c1", "s1", "r1", "n1", "1");
        // Empty, null or blank values keep the earlier cached value and others replace it: c1, s1
        // and n1 stay, while u2, r2 and 2 replace.
        UserCacheHelper.getInstance().setCacheData("u2", "", null, "r2", " ", "2");
        UserCacheData cache = UserCacheHelper.getInstance().getUserCacheData();
        List<String> values = Arrays.asList(cache.getUserID(), cache.getChannelUserID(), cache.getServerID(),
                cache.getRoleID(), cache.getRoleName(), cache.getRoleLevel());
        assertEquals(Arrays.asList("u2", "c1", "s1", "r2", "n1", "2"), values);
    }

    @Test
    public void baseCallbacksSetTheStateBeforeTheGamesCallback() {
        // The cache is seeded with server ID s0 so the check can see whether a login clears it.
        UserCacheHelper.getInstance().setCacheData("u0", "c0", "s0", "r0", "n0", "9");
        UserLoginData data = new UserLoginData();
        data.setUserID("u1");
        data.setChannelUserID("c1");
        AtomicReference<String> seen = new AtomicReference<>();
        new BaseLoginCallback(new LoginCallback() {
            @Override
            public void onSuccess(UserLoginData loginData) {
                UserCacheData cache = UserCacheHelper.getInstance().getUserCacheData();
                // Read inside the game's callback to show what state is already set when the game
                // is told.
                seen.set(LightSDK.getInstance().getUserLoginData().getUserID() + cache.getUserID() + cache.getServerID());
            }

            @Override
            public void onFailed(String msg) {
            }
        }).onSuccess(data);
        // The login data and cached user are u1 before the callback runs, and the cached server ID
        // is empty, so login cleared s0.
        assertEquals("u1u1", seen.get());
        new BaseLogoutCallback(new LogoutCallback() {
            @Override
            public void onSuccess() {
                seen.set(LightSDK.getInstance().getUserLoginData() + UserCacheHelper.getInstance().getUserCacheData().getUserID());
            }

            @Override
            public void onFailed(String msg) {
            }
        }).onSuccess();
        // The login data is null, printed as "null" by string concatenation, and the cached user
        // ID is empty.
        assertEquals("null", seen.get());
    }

    @Test
    public void uploadSkipsRoleDataWithMissingFields() throws Exception {
        UserLoginData data = new UserLoginData();
        data.setUserID("u1");
        LightSDK.getInstance().setUserLoginData(data);
        GameRoleData role = role();
        // Without a creation time, the type 1 upload sends nothing, yet type 4 still reports an
        // event_enter.
        role.setRoleCreateTime(null);
        UploadUserDataHelper.update(1, role);
        settle();
        assertTrue(server.events.isEmpty());
        UploadUserDataHelper.update(4, role);
        waitFor(() -> reported("event_enter\tu1\t1001\ts1"));
        // Cleared so later tests start with no login data.
        LightSDK.getInstance().setUserLoginData(null);
    }

    @Test
    public void aRequestSignedWithAnotherKeyIsRefused() throws Exception {
        String key = AppConfig.getInstance().getAppKey();
        AppConfig.getInstance().setAppKey("wrong_key");
        // The URL is built while the key is wrong and the key is restored at once, so its
        // signature does not match what the server expects.
        String refused = SDKUrlHelper.getInstance().getInitConfigUrl();
        AppConfig.getInstance().setAppKey(key);
        assertEquals("sign error", JsonUtils.getString(get(refused), "msg"));
        // The same URL built with the right key is accepted with ret 0.
        assertEquals("0", JsonUtils.getString(get(SDKUrlHelper.getInstance().getInitConfigUrl()), "ret"));
    }

    /**
     * Sends one request through HttpUtils and returns either the response body or the exception
     * text; body stays null until one callback sets it, which is what waitFor watches.
     */
    private static String get(String url) throws InterruptedException {
        AtomicReference<String> body = new AtomicReference<>();
        HttpUtils.call(Request.withUrl(url), new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                body.set(response.getString());
            }

            @Override
            public void onFailed(Exception e) {
                body.set(e.toString());
            }
        });
        waitFor(() -> body.get() != null);
        return body.get();
    }
}
