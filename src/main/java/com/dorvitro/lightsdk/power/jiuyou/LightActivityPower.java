/*
 * Connects the host activity's lifecycle to the channel SDK and turns the channel SDK's events
 * into calls on the callbacks held by LightSDK. onCreate registers the event receiver and then
 * starts channel initialization with the game id and orientation from AppConfig. onDestroy
 * unregisters that same receiver. Login, logout and exit requests made by the other power classes
 * report their outcomes through this receiver, so those outcomes reach LightSDK only while it is
 * registered. The other lifecycle methods only log.
 */
package com.dorvitro.lightsdk.power.jiuyou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.helper.SDKLinkHelper;
import com.dorvitro.lightsdk.power.ILightActivityPower;
import com.dorvitro.lightsdk.util.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity callbacks for the jiuyou channel.
 */

public class LightActivityPower implements ILightActivityPower {

    /**
     * Created lazily and shared by every caller of getInstance, including LightPowerFactory, so
     * the receiver field below belongs to one object.
     */
    private static LightActivityPower sLightActivityPower;
    private final String TAG = "jiuyou#LightActivityPower: ";

    /**
     * Creates the instance on the first call and returns that same one afterwards, so onCreate and
     * onDestroy work on one receiver.
     */
    public static LightActivityPower getInstance() {
        if (sLightActivityPower == null) {
            sLightActivityPower = new LightActivityPower();
        }
        return sLightActivityPower;
    }

    @Override
    public void onApplicationInit(Context applicationContext) {
        LogUtils.d(TAG + "onApplicationInit");
   }

    @Override
    public void onApplicationAttachBaseContext(Context context) {
        LogUtils.d(TAG + "onApplicationAttachBaseContext");
    }

    @Override
    public void onCreate(Activity activity) {
        LogUtils.d(TAG + "onCreate");
        // The receiver is registered before initSdk so that the init success and failure events
        // raised by initialization can reach it.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        ucSdkInit(activity);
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
        // Unregisters the receiver object that onCreate registered. After this, login, logout and
        // exit outcomes no longer reach LightSDK's callbacks.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtils.d(TAG + "onNewIntent");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG + "onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d(TAG + "onRequestPermissionsResult");
    }

    // Channel SDK event ids: 1 init success, 2 init failed, 4 login success, 5 login failed,
    // 13 logout success, 14 logout failed, 15 exit, 16 exit canceled
    SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            LogUtils.i("init success");
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            LogUtils.i("init failed");
        }

        // Wraps the channel session id as {"sid":"<sid>"} and hands it to SDKLinkHelper, with the
        // configured jiuyou_game_id as open_app_id. The LightSDK login callback is passed along
        // for the final result. A JSONException is only printed, and no callback fires in that
        // case.
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            LogUtils.i("login succ,sid=" + sid);
            try {
                JSONObject jsObject = new JSONObject();
                jsObject.put("sid",sid);
                HashMap<String,String> config = new HashMap<>();
                config.put("open_app_id", AppConfig.getInstance().getConfigValue("jiuyou_game_id"));
                SDKLinkHelper.getInstance().login(jsObject.toString(),config, LightSDK.getInstance().getLoginCallback());
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        // Only logs the message. Nothing is forwarded to LightSDK.
        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            LogUtils.d(msg);
        }

        // Reports success to the LightSDK logout callback when one is set. With a null callback
        // the event is only logged.
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            LogUtils.i("logout succ");
            if (LightSDK.getInstance().getLogoutCallback() != null) {
                LightSDK.getInstance().getLogoutCallback().onSuccess();
            }
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            LogUtils.i("logout failed");
        }

        // Notifies the LightSDK exit callback when one is set. A cancelled exit, handled next,
        // only logs.
        @Subscribe(event = 15)
        private void onExit(String msg) {
            LogUtils.i(msg);
            if (LightSDK.getInstance().getExitCallback() != null) {
                LightSDK.getInstance().getExitCallback().onSuccess();
            }
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg){
            LogUtils.i(msg);
        }
    };

    /**
     * initialization
     */
    private void ucSdkInit(Activity activity) {
        // Integer.parseInt throws NumberFormatException when the jiuyou_game_id config value is
        // missing or not a whole number, and nothing here catches it.
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(Integer.parseInt(AppConfig.getInstance().getConfigValue("jiuyou_game_id")));
        // The orientation follows AppConfig: landscape when isLandscape is true, otherwise
        // portrait.
        if (AppConfig.getInstance().isLandscape()) {
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        }else {
            gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        }
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("game_had_request_permission", true);
        try {
            // An AliLackActivityException is only printed and no callback is notified. Otherwise
            // the init result arrives later as event 1 or 2 on the receiver.
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.d(TAG + "onConfigurationChanged");
    }
}
