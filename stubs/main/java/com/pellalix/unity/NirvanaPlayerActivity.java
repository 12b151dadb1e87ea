package com.pellalix.unity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.bean.UserLoginData;
import com.dorvitro.lightsdk.callback.ExitCallback;
import com.dorvitro.lightsdk.callback.InitCallback;
import com.dorvitro.lightsdk.callback.LoginCallback;
import com.dorvitro.lightsdk.callback.LogoutCallback;

/**
 * Stand-in for the game's Unity player (the engine is not part of this project). It does the
 * game's part with the SDK: registers the callbacks, inits the SDK, forwards each lifecycle call
 * and exits on back. Login, role data and pay are the game script's calls and are not made here.
 */
public class NirvanaPlayerActivity extends Activity {
    private static final String TAG = "NirvanaPlayerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LightSDK.getInstance().setInitCallback(new InitCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "init onSuccess");
            }

            @Override
            public void onFailed(String msg) {
                Log.i(TAG, "init onFailed: " + msg);
            }
        }).setLoginCallback(new LoginCallback() {
            @Override
            public void onSuccess(UserLoginData data) {
                Log.i(TAG, "login onSuccess: " + data.getUserID() + " " + data.getSessionID() + " " + data.getChannelUserID());
            }

            @Override
            public void onFailed(String msg) {
                Log.i(TAG, "login onFailed: " + msg);
            }
        }).setLogoutCallback(new LogoutCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "logout onSuccess");
            }

            @Override
            public void onFailed(String msg) {
                Log.i(TAG, "logout onFailed: " + msg);
            }
        }).setExitCallback(new ExitCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "exit onSuccess");
                finish();
            }

            @Override
            public void onFailed(String msg) {
                Log.i(TAG, "exit onFailed: " + msg);
            }
        });
        LightSDK.getInstance().init(this);
        LightSDK.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LightSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LightSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LightSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LightSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LightSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LightSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LightSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LightSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LightSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LightSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * The channel's exit dialog answers through the exit callback; without one the game closes.
     */
    @Override
    public void onBackPressed() {
        LightSDK.getInstance().exit(this);
        if (!LightSDK.getInstance().isShowExitDialog()) {
            finish();
        }
    }
}
