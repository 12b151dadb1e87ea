/*
 * Follows the app from its launch intent for 400 frame steps without asserting anything. Each step
 * makes any activity the front one started the new front, describes its visible texts and images
 * and those of a showing dialog, and prints the description with the uptime when it differs from
 * the last. The main looper moves one frame delay per step, and a short real sleep lets other
 * threads post their results. The SDKServer answers on the configured base URL and is stopped at
 * the end.
 */
package com.demo.hoyolightsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.server.SDKServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/**
 * Starts the app as a phone's launcher does: the Application from the manifest (made by
 * Robolectric), then the launcher activity, with the SDK server stand-in listening where the config
 * points. It runs the main looper for a while and prints what the screen shows as it changes.
 * Run: mvn -q test-compile surefire:test@default-test -Dtest=StartApp (-Dlightsdk.debug=true
 * turns on the SDK's debug log)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The last printed description; a step prints only when its text differs, so a still screen is
     * printed once.
     */
    private String mScreen = "";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Debug logging follows the lightsdk.debug system property and is off when it is unset.
        LightSDK.getInstance().setDebug(Boolean.getBoolean("lightsdk.debug"));
        AppConfig config = AppConfig.getInstance();
        // Created before the first activity so it is already answering when startup work begins.
        SDKServer server = new SDKServer(config.getMainBodyBaseUrl(), config.getAppID(), config.getAppKey(),
                config.getMainBodyEncryptKey(), Collections.emptyMap());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Frames follow the clock, a frame each 15 ms, as on a phone.
        ShadowChoreographer.setPaused(true);
        // The class named in the launch intent is loaded by name and built with that intent, so
        // the manifest decides which activity comes first.
        Activity front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        for (int step = 0; step < 400; step++) {
            Intent next = shadowOf(front).getNextStartedActivity();
            // The new activity is built and fully set up; the earlier one is left as it is and no
            // longer described.
            if (next != null) {
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            StringBuilder screen = new StringBuilder(front.getClass().getSimpleName() + ":");
            describe(front.getWindow().getDecorView(), screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                screen.append("\n  dialog:");
                describe(dialog.getWindow().getDecorView(), screen);
            }
            if (!screen.toString().equals(mScreen)) {
                mScreen = screen.toString();
                System.out.println("screen at " + SystemClock.uptimeMillis() + " ms: " + mScreen);
            }
            // One frame delay of main looper time per step, so 400 steps cover 6 s at 15 ms a
            // frame.
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            // A real pause so other threads, such as HTTP work, can post results to the main
            // looper before the next step.
            Thread.sleep(1);
        }
        server.stop();
    }

    /**
     * The texts and images of the visible views.
     */
    private static void describe(View view, StringBuilder out) {
        // Invisible views and all their children are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append("\n    text: ").append(((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            out.append("\n    image: ").append(id == -1 ? "none" : view.getResources().getResourceEntryName(id));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
