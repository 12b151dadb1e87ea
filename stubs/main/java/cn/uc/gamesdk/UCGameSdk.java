package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

/**
 * Stand-in for the jiuyou channel SDK (its sign-in and billing are services that can't be had
 * here). Results reach the registered receivers as events on the main thread: 1 init success,
 * 2 init failed, 4 login success, 13 logout success, 14 logout failed, 15 exit. Sign-in signs in
 * this device's account with a new session id each time; pay answers unpaid.
 */
public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static UCGameSdk sUCGameSdk;

    private final Set<SDKEventReceiver> mReceivers = new CopyOnWriteArraySet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mInit = false;
    private boolean mLogin = false;

    public static UCGameSdk defaultSdk() {
        if (sUCGameSdk == null) {
            sUCGameSdk = new UCGameSdk();
        }
        return sUCGameSdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Object gameParams = params == null ? null : params.get("gameParams");
        if (gameParams instanceof ParamInfo && ((ParamInfo) gameParams).getGameId() > 0) {
            Log.i(TAG, "initSdk: gameId=" + ((ParamInfo) gameParams).getGameId());
            mInit = true;
            post(1, null);
        } else {
            post(2, "gameParams has no game id");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        mLogin = true;
        post(4, UUID.randomUUID().toString().replace("-", ""));
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        if (mLogin) {
            mLogin = false;
            post(13, null);
        } else {
            post(14, null);
        }
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        Log.i(TAG, "submitRoleData: " + params);
    }

    /**
     * Billing stand-in: no payment is made or reported, the order stays unpaid.
     */
    public void pay(Activity activity, SDKParams params) {
        Log.i(TAG, "pay: unpaid " + params);
    }

    public void exit(Activity activity, SDKParams params) {
        post(15, "exit game");
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (!mInit) {
            throw new AliNotInitException();
        }
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }

    /**
     * Calls each receiver's methods subscribed to the event, with the message when they take one.
     */
    private void post(final int event, final String message) {
        Log.i(TAG, "event " + event + (message == null ? "" : ": " + message));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : mReceivers) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe == null) {
                            continue;
                        }
                        for (int id : subscribe.event()) {
                            if (id == event) {
                                invoke(receiver, method, message);
                            }
                        }
                    }
                }
            }
        });
    }

    private static void invoke(SDKEventReceiver receiver, Method method, String message) {
        try {
            method.setAccessible(true);
            if (method.getParameterTypes().length == 1) {
                method.invoke(receiver, message);
            } else {
                method.invoke(receiver);
            }
        } catch (Exception e) {
            Log.e(TAG, "event to " + method.getName() + " failed", e);
        }
    }
}
