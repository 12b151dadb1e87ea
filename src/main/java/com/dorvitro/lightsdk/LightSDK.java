/*
 * Provides the single entry object a game calls. It keeps the callbacks, the current login data
 * and the Activity passed to init. Init, exit, login, logout and every lifecycle event are
 * forwarded to the SDK, user or activity part of one power factory. Login requires AppConfig to be
 * initialized. Logout, role data and payment require login data that someone has stored with
 * setUserLoginData. The role and payment paths verify their input, cache user and role details in
 * UserCacheHelper and upload role data before handing off. Device, emulator and channel getters
 * delegate straight to their helpers.
 */
package com.dorvitro.lightsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dorvitro.lightsdk.bean.GameOrderData;
import com.dorvitro.lightsdk.bean.GameRoleData;
import com.dorvitro.lightsdk.bean.UserLoginData;
import com.dorvitro.lightsdk.callback.BaseExitCallback;
import com.dorvitro.lightsdk.callback.BaseInitCallback;
import com.dorvitro.lightsdk.callback.BaseLoginCallback;
import com.dorvitro.lightsdk.callback.BaseLogoutCallback;
import com.dorvitro.lightsdk.callback.BasePayCallback;
import com.dorvitro.lightsdk.callback.ExitCallback;
import com.dorvitro.lightsdk.callback.InitCallback;
import com.dorvitro.lightsdk.callback.LoginCallback;
import com.dorvitro.lightsdk.callback.LogoutCallback;
import com.dorvitro.lightsdk.callback.PayCallback;
import com.dorvitro.lightsdk.callback.UploadCallback;
import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.helper.DataVerifyHelper;
import com.dorvitro.lightsdk.helper.PowerFactoryHelper;
import com.dorvitro.lightsdk.helper.SDKEventUploadHelper;
import com.dorvitro.lightsdk.helper.SDKModuleHelper;
import com.dorvitro.lightsdk.helper.UploadUserDataHelper;
import com.dorvitro.lightsdk.helper.UserCacheHelper;
import com.dorvitro.lightsdk.power.ILightPowerFactory;
import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.other.EmulatorDetect;
import com.dorvitro.lightsdk.util.sdk.DeviceTool;

import java.util.Objects;

public class LightSDK {
    private static LightSDK sLightSDK;
    private ExitCallback mExitCallback;
    private InitCallback mInitCallback;
    private LoginCallback mLoginCallback;
    private LogoutCallback mLogoutCallback;
    private PayCallback mPayCallback;
    private UploadCallback mUploadCallback;
    /**
     * Fetched once when the singleton is built, so every forwarded call goes to the same factory.
     */
    private final ILightPowerFactory mLightPowerFactory = PowerFactoryHelper.getLightFactory();
    /**
     * Null means not logged in. isLogin, logout, setGameRoleData and pay all test it, and only
     * setUserLoginData changes it.
     */
    private UserLoginData mUserLoginData = null;
    /**
     * Set only by init. Until then getActivity throws a NullPointerException carrying its message.
     */
    private Activity mActivity = null;

    private LightSDK() {
    }

    /**
     * Built on the first call and reused after that. Because the constructor is private, sLightSDK
     * is the only instance.
     */
    public static LightSDK getInstance() {
        if (sLightSDK == null) {
            sLightSDK = new LightSDK();
        }
        return sLightSDK;
    }

    public void setUserLoginData(UserLoginData userLoginData) {
        this.mUserLoginData = userLoginData;
    }

    public UserLoginData getUserLoginData() {
        return this.mUserLoginData;
    }

    public Activity getActivity() {
        Objects.requireNonNull(this.mActivity, "u must init SDK first");
        return this.mActivity;
    }

    public boolean isShowExitDialog() {
        return this.mLightPowerFactory.lightSDKPower().isShowExitDialog();
    }

    public InitCallback getInitCallback() {
        return this.mInitCallback;
    }

    /**
     * Each callback setter except setUploadCallback wraps its argument in the matching Base
     * wrapper, so the getter returns the wrapper, not the object passed in. Each setter returns
     * the singleton so setters can be chained.
     */
    public LightSDK setInitCallback(InitCallback initCallback) {
        this.mInitCallback = new BaseInitCallback(initCallback);
        return sLightSDK;
    }

    public LoginCallback getLoginCallback() {
        return this.mLoginCallback;
    }

    public LightSDK setLoginCallback(LoginCallback loginCallback) {
        this.mLoginCallback = new BaseLoginCallback(loginCallback);
        return sLightSDK;
    }

    public LogoutCallback getLogoutCallback() {
        return this.mLogoutCallback;
    }

    public LightSDK setLogoutCallback(LogoutCallback logoutCallback) {
        this.mLogoutCallback = new BaseLogoutCallback(logoutCallback);
        return sLightSDK;
    }

    public UploadCallback getUploadCallback() {
        return this.mUploadCallback;
    }

    public LightSDK setUploadCallback(UploadCallback uploadCallback) {
        // The upload callback is stored exactly as given, with no wrapper.
        this.mUploadCallback = uploadCallback;
        return sLightSDK;
    }

    public PayCallback getPayCallback() {
        return this.mPayCallback;
    }

    public LightSDK setPayCallback(PayCallback payCallback) {
        this.mPayCallback = new BasePayCallback(payCallback);
        return sLightSDK;
    }

    public ExitCallback getExitCallback() {
        return this.mExitCallback;
    }

    public LightSDK setExitCallback(ExitCallback exitCallback) {
        this.mExitCallback = new BaseExitCallback(exitCallback);
        return sLightSDK;
    }

    /**
     * The activity is stored before either init step, so getActivity already works while the
     * module helper and the SDK power initialize, in that order.
     */
    public void init(Activity activity) {
        this.mActivity = activity;
        SDKModuleHelper.getInstance().init();
        this.mLightPowerFactory.lightSDKPower().init(activity);
    }

    public void exit(Activity activity) {
        this.mLightPowerFactory.lightSDKPower().exit(activity);
    }

    /**
     * Answers from the stored login data alone: non-null means logged in.
     */
    public boolean isLogin(Activity activity) {
        return getInstance().getUserLoginData() != null;
    }

    /**
     * The guard checks AppConfig's init flag, not whether init stored an Activity. A pre-login
     * event is reported before the login UI is requested.
     */
    public void login(Activity activity) {
        if (!AppConfig.getInstance().isInit()) {
            LogUtils.e("please init first");
            return;
        }
        SDKEventUploadHelper.reportPreLogin("ShowLogin", "显示登录界面");
        this.mLightPowerFactory.lightUserPower().login(activity);
    }

    public void logout(Activity activity) {
        // Forwards to the user power only when login data exists. Otherwise it just logs at info
        // level.
        if (getInstance().getUserLoginData() == null) {
            LogUtils.i("please login first");
        } else {
            this.mLightPowerFactory.lightUserPower().logout(activity);
        }
    }

    public void setGameRoleData(Activity activity, GameRoleData gameRoleData, int roleEvent) {
        UserLoginData userLoginData = getInstance().getUserLoginData();
        // There are three outcomes. No login data logs an error. Failed verification returns
        // silently, without a log. Otherwise the data is cached, uploaded and forwarded.
        // SDK_ENTER_SERVER selects the two-argument verify with true, and every other event uses
        // the one-argument form.
        if (userLoginData == null) {
            LogUtils.e("please login first");
        } else if (roleEvent == GameRoleData.SDK_ENTER_SERVER ? !DataVerifyHelper.verifyGameRoleData(gameRoleData, true) : !DataVerifyHelper.verifyGameRoleData(gameRoleData)) {
        } else {
            // The cache entry mixes user IDs from the login data with server and role fields from
            // gameRoleData.
            UserCacheHelper.getInstance().setCacheData(userLoginData.getUserID(), userLoginData.getChannelUserID(), gameRoleData.getServerID(), gameRoleData.getRoleID(), gameRoleData.getRoleName(), gameRoleData.getRoleLevel());
            UploadUserDataHelper.update(roleEvent, gameRoleData);
            this.mLightPowerFactory.lightUserPower().setGameRoleData(activity, gameRoleData, roleEvent);
        }
    }

    /**
     * Checks run in order: login, then order data, then role data. The first failure logs at info
     * level and stops. Unlike the other user actions, the payment itself goes to SDKModuleHelper,
     * not to the power factory.
     */
    public void pay(Activity activity, GameRoleData gameRoleData, GameOrderData gameOrderData) {
        UserLoginData userLoginData = getInstance().getUserLoginData();
        if (userLoginData == null) {
            LogUtils.i("please login first");
        } else if (!DataVerifyHelper.verifyOrderData(gameOrderData)) {
            LogUtils.i("gameOrderData error");
        } else if (!DataVerifyHelper.verifyGameRoleData(gameRoleData)) {
            LogUtils.i("gameRoleData error");
        } else {
            UserCacheHelper.getInstance().setCacheData(userLoginData.getUserID(), userLoginData.getChannelUserID(), gameRoleData.getServerID(), gameRoleData.getRoleID(), gameRoleData.getRoleName(), gameRoleData.getRoleLevel());
            // Role data is uploaded as SDK_PAY before the payment starts.
            UploadUserDataHelper.update(GameRoleData.SDK_PAY, gameRoleData);
            SDKModuleHelper.getInstance().pay(activity, gameOrderData, gameRoleData);
        }
    }

    /**
     * Each lifecycle method forwards its arguments unchanged to the factory's activity power, with
     * no state checks.
     */
    public void onCreate(Activity activity) {
        this.mLightPowerFactory.lightActivityPower().onCreate(activity);
    }

    public void onStart(Activity activity) {
        this.mLightPowerFactory.lightActivityPower().onStart(activity);
    }

    public void onResume(Activity activity) {
        this.mLightPowerFactory.lightActivityPower().onResume(activity);
    }

    public void onPause(Activity activity) {
        this.mLightPowerFactory.lightActivityPower().onPause(activity);
    }

    public void onStop(Activity activity) {
        this.mLightPowerFactory.lightActivityPower().onStop(activity);
    }

    public void onRestart(Activity activity) {
        this.mLightPowerFactory.lightActivityPower().onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        this.mLightPowerFactory.lightActivityPower().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        this.mLightPowerFactory.lightActivityPower().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.mLightPowerFactory.lightActivityPower().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.mLightPowerFactory.lightActivityPower().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration configuration) {
        this.mLightPowerFactory.lightActivityPower().onConfigurationChanged(configuration);
    }

    /**
     * Stored in AppConfig, not on this instance.
     */
    public void setDebug(boolean debug) {
        AppConfig.getInstance().setDebug(debug);
    }

    public String getSDKVersion() {
        return this.mLightPowerFactory.lightSDKPower().getSDKVersion();
    }

    public String getChannelSDKVersion() {
        return this.mLightPowerFactory.lightSDKPower().getChannelSDKVersion();
    }

    /**
     * These getters, and the emulator getters below, are static delegations that never read this
     * instance's fields.
     */
    public String getOAID() {
        return DeviceTool.getOAID();
    }

    public String getDeviceUUID() {
        return DeviceTool.getDeviceUUID();
    }

    public String getAndroidID() {
        return DeviceTool.getAndroidID();
    }

    public String getDeviceID() {
        return DeviceTool.getDeviceID();
    }

    public String getMEID() {
        return DeviceTool.getMEID();
    }

    public String readUUIDFromFile() {
        return DeviceTool.readUUIDFromFile();
    }

    public String getVM() {
        return EmulatorDetect.getInstance().getVM();
    }

    public String getVMName() {
        return EmulatorDetect.getInstance().getVMName();
    }

    public String getVMTag() {
        return EmulatorDetect.getInstance().getVMTag();
    }

    /**
     * The channel code is converted to text with String.valueOf.
     */
    public String getChannelCode() {
        return String.valueOf(AppConfig.getInstance().getChannelCode());
    }

    public String getChannelTag() {
        return AppConfig.getInstance().getChannelTag();
    }
}
