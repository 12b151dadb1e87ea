/*
 * Implements each ILightActivityPower hook, covering application start-up and the activity
 * lifecycle, by writing one debug log line that names the hook. No hook reads its arguments, keeps
 * state or calls anything else, so the hooks can run in any order, any number of times, and with
 * null arguments.
 */
package com.dorvitro.lightsdk.power.undefined;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.dorvitro.lightsdk.power.ILightActivityPower;
import com.dorvitro.lightsdk.util.LogUtils;

public class LightActivityPower implements ILightActivityPower {

    /**
     * Prefix joined to every hook name, so these lines can be told apart from the other power
     * classes' logs, which follow the same pattern with their own class names.
     */
    private final String TAG = "undefined#LightActivityPower: ";

    @Override
    public void onApplicationAttachBaseContext(Context context) {
        LogUtils.d(TAG + "onApplicationAttachBaseContext");
    }

    @Override
    public void onApplicationInit(Context context) {
        LogUtils.d(TAG + "onApplicationInit");
    }

    @Override
    public void onCreate(Activity activity) {
        LogUtils.d(TAG + "onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        LogUtils.d(TAG + "onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtils.d(TAG + "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        LogUtils.d(TAG + "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        LogUtils.d(TAG + "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        LogUtils.d(TAG + "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtils.d(TAG + "onDestroy");
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtils.d(TAG + "onNewIntent");
    }

    /**
     * requestCode, resultCode and data are dropped, so activity results are not passed on
     * anywhere.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG + "onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d(TAG + "onRequestPermissionsResult");
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        LogUtils.d(TAG + "onConfigurationChanged");
    }
}
