package com.dorvitro.lightsdk.power;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity and application lifecycle callbacks.
 */

public interface ILightActivityPower {
    /**
     * cp project application init via this
     *
     * @param applicationContext application context
     */
    void onApplicationInit(Context applicationContext);

    /**
     * cp project application attachBaseContext method via this
     *
     * @param context the base context of the application
     */
    void onApplicationAttachBaseContext(Context context);

    /**
     * cp project onCreate method via this
     */
    void onCreate(Activity activity);

    /**
     * cp project onStart method via this
     */
    void onStart(Activity activity);

    /**
     * cp project onRestart method via this
     */
    void onRestart(Activity activity);

    /**
     * cp project onResume method via this
     */
    void onResume(Activity activity);

    /**
     * cp project onPause method via this
     */
    void onPause(Activity activity);

    /**
     * cp project onStop method via this
     */
    void onStop(Activity activity);

    /**
     * cp project onDestroy method via this
     */
    void onDestroy(Activity activity);

    /**
     * cp project onNewIntent method via this
     */
    void onNewIntent(Intent intent);

    /**
     * cp project onActivityResult method via this
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * cp project onRequestPermissionsResult method via this
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * cp project onConfigurationChanged method via this
     */
    void onConfigurationChanged(Configuration newConfig);
}
