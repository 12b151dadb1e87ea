/*
 * Checks the launch path: config and manifest values, then the splash images, the privacy dialog,
 * the permission request, the game activity and the start and alive reports. The splash test runs
 * as one sequence whose steps depend on each other: a refused dialog must be shown again on the
 * next launch, an agreed one must not be shown on the third, and the permission answer decides
 * when the game starts. The helpers image and frames read the current splash image and step the
 * paused frame clock.
 */
package com.demo.hoyolightsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bun.miitmdid.ShadowIdSupplier;
import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.constant.SDKConstants;
import com.dorvitro.lightsdk.helper.DecryptHelper;
import com.dorvitro.lightsdk.helper.SDKAliveHelper;
import com.dorvitro.lightsdk.helper.UserCacheHelper;
import com.dorvitro.lightsdk.util.LogUtils;
import com.pellalix.channelsdk.SdkSplashActivity;
import com.pellalix.unity.NirvanaPlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.security.Permission;
import java.time.Duration;

public class LaunchTest extends AppTest {

    /** Jobs 1, 17 and 21. */
    @Test
    public void appReadsTheConfigAndTheManifest() {
        AppConfig config = AppConfig.getInstance();
        assertEquals("jiuyou", config.getChannelName());
        assertEquals("1001", config.getAppID());
        assertEquals("demo_app_key", config.getAppKey());
        assertEquals("1000000001", config.getChannelTag());
        assertEquals("1000000001", config.getTag1());
        assertEquals("1001", config.getTag2());
        LightSDK sdk = LightSDK.getInstance();
        assertEquals("2.0.0", sdk.getSDKVersion());
        assertEquals("9.7.5.1_7.7.1.0", sdk.getChannelSDKVersion());
        assertEquals("1", sdk.getChannelCode());
        assertEquals("1000000001", sdk.getChannelTag());
        // Only the message logged while debug is on reaches the LightSDK tag.
        sdk.setDebug(false);
        LogUtils.d("quiet");
        sdk.setDebug(true);
        LogUtils.d("heard");
        assertFalse(logged("LightSDK", "quiet"));
        assertTrue(logged("LightSDK", "heard"));
        assertEquals("hidden values are not decoded", "", DecryptHelper.getValueDefault("c2VjcmV0"));
    }

    /** Jobs 2, 3, 5, 6, 15 (OAID) and 18. */
    @Test
    public void splashThenPrivacyThenPermissionsThenGame() throws Exception {
        // Frames follow the clock, so each splash image can be seen.
        ShadowChoreographer.setPaused(true);
        SdkSplashActivity splash = launch();
        assertEquals("yyyx_lightsdk_splash_portrait_0", image(splash));
        // With frames paused, 2100 ms of frames moves the splash to its second image; another 2100
        // ms ends the splash and opens the privacy dialog.
        frames(2100);
        assertEquals("yyyx_lightsdk_splash_portrait_1", image(splash));
        frames(2100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Allows every permission but turns System.exit into a SecurityException, so the refuse
        // button's exit is caught here and the test process survives; it is removed in finally so
        // later tests exit normally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            dialog.findViewById(R.id.yyyx_lightsdk_privacy_dialog_refuse_tv).performClick();
            fail("refusing must end the process");
        } catch (SecurityException e) {
            assertTrue(splash.isFinishing());
        } finally {
            System.setSecurityManager(null);
        }

        // Frames run freely again so the second launch reaches the dialog without stepping the
        // clock.
        ShadowChoreographer.setPaused(false);
        splash = launch();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue("asked again after a refusal", dialog.isShowing());
        dialog.findViewById(R.id.yyyx_lightsdk_privacy_dialog_agree_tv).performClick();
        assertFalse(dialog.isShowing());
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(SDKConstants.START_PERMISSIONS_STORAGE, asked);
        // The permission request appears as a started activity with ACTION_REQUEST_PERMISSIONS,
        // not the game activity.
        assertEquals("the game waits for the answer", PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());

        // Both permissions denied still lets the game start; the splash finishes and the OAID
        // comes from ShadowIdSupplier.
        splash.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(NirvanaPlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(ShadowIdSupplier.OAID, LightSDK.getInstance().getOAID());
        waitFor(() -> reported("start\t1000000001\t1001") && reported("\tSplash\t启动游戏"));

        // The alive report, which follows every five minutes, goes only while a user is cached.
        waitFor(() -> logged("LightSDK", "start#onResponse"));
        // report is private and static, so it is called by reflection with a null target instead
        // of waiting five minutes.
        Method report = SDKAliveHelper.class.getDeclaredMethod("report");
        report.setAccessible(true);
        report.invoke(null);
        settle();
        // No user is cached yet, so no alive line goes out.
        assertFalse(reported("alive\t"));
        UserCacheHelper.getInstance().setCacheData("u1", "c1", "s1", "r1", "勇者", "10");
        report.invoke(null);
        // The alive line ends with the device UUID and the cached user, server, role, name and
        // level values; the channel user ID c1 is not in it.
        waitFor(() -> reported("alive\t1000000001\t1001\t1001\t1001\t" + LightSDK.getInstance().getDeviceUUID() + "\tu1\ts1\tr1\t勇者\t10"));

        // The dialog count before the third launch shows no new dialog opens, while the same
        // permissions are still requested.
        int shown = ShadowDialog.getShownDialogs().size();
        splash = launch();
        assertEquals("an agreed privacy is not asked again", shown, ShadowDialog.getShownDialogs().size());
        assertArrayEquals(asked, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
    }

    /**
     * Returns the resource entry name of the splash layout's first child drawable, after checking
     * the layout is visible.
     */
    private static String image(SdkSplashActivity splash) {
        ImageView view = (ImageView) splash.mRelativeLayout.getChildAt(0);
        assertEquals(RelativeLayout.VISIBLE, splash.mRelativeLayout.getVisibility());
        return splash.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static void frames(long millis) {
        // Steps the main looper one frame delay at a time until millis have passed; e.g. with a 16
        // ms delay, 2100 ms takes 132 steps and runs to 2112 ms, since the last step may go past
        // millis.
        for (long t = 0; t < millis; t += ShadowChoreographer.getFrameDelay().toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }
}
