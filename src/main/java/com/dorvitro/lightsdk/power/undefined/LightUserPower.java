/*
 * Simulates the user-facing calls with plain dialogs. login collects a username and password and
 * hands them, as a map, to SDKLinkHelper together with LightSDK's login callback; logout reports
 * success straight to the logout callback. setGameRoleData shows the reported role data in a
 * dialog titled by the report type and closes it two seconds later from a Timer.
 */
package com.dorvitro.lightsdk.power.undefined;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.bean.GameRoleData;
import com.dorvitro.lightsdk.helper.SDKLinkHelper;
import com.dorvitro.lightsdk.power.ILightUserPower;
import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.ToastUtils;
import com.dorvitro.lightsdk.util.Utils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LightUserPower implements ILightUserPower {

    private final String TAG = "undefined#LightUserPower: ";

    @Override
    public void login(Activity activity) {
        LogUtils.d(TAG + "login");
        // Only a positive button is set, so cancelling the dialog, for example with back, ends it
        // with no login attempt and no callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        EditText usernameEditText = new EditText(activity);
        EditText passwordEditText = new EditText(activity);

        usernameEditText.setHint("请输入用户名");
        passwordEditText.setHint("请输入密码");

        layout.addView(usernameEditText);
        layout.addView(passwordEditText);

        builder.setView(layout);

        builder.setTitle("登录");
        builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String account = usernameEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                // Utils.isSpace treats blank input as empty; either blank field shows a toast and
                // returns before the login call.
                if (Utils.isSpace(account)) {
                    ToastUtils.showShort("用户名不能为空");
                    return;
                }
                if (Utils.isSpace(password)) {
                    ToastUtils.showShort("密码不能为空");
                    return;
                }
                // If no login callback is registered, the entered credentials are discarded and
                // the dialog just closes.
                if (LightSDK.getInstance().getLoginCallback() != null) {
                    HashMap<String, String> map = new HashMap<>();
                    // Credentials travel under the keys username and password.
                    map.put("username", account);
                    map.put("password", password);
                    SDKLinkHelper.getInstance().login("", map, LightSDK.getInstance().getLoginCallback());
                }
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    public void logout(Activity activity) {
        LogUtils.d(TAG + "logout");
        // logout contacts nothing: it reports success to a registered logout callback, and only
        // logs when none is registered.
        if (LightSDK.getInstance().getLogoutCallback() != null) {
            LightSDK.getInstance().getLogoutCallback().onSuccess();
        }
    }

    @Override
    public GameRoleData getGameRoleData(Activity activity) {
        // Returns null; role data passed to setGameRoleData is not kept.
        return null;
    }

    @Override
    public void setGameRoleData(Activity activity, GameRoleData gameRoleData, int status) {
        LogUtils.d(TAG + "setGameRoleData");
        String roleStatus;
        // SDK_PAY, SDK_AUTO and any unknown status fall to the generic report label.
        switch (status) {
            case GameRoleData.SDK_CREATE_ROLE:
                roleStatus = "创建角色";
                break;
            case GameRoleData.SDK_ENTER_GAME:
                roleStatus = "进入游戏";
                break;
            case GameRoleData.SDK_LEVEL_UP:
                roleStatus = "升级";
                break;
            case GameRoleData.SDK_ENTER_SERVER:
                roleStatus = "进入区服";
                break;
            default:
                roleStatus = "角色信息上报";
                break;
        }
        LogUtils.i("type: " + roleStatus);
        // gameRoleData is dereferenced here, so a null argument throws before any dialog is shown.
        LogUtils.i("GameRoleData: " + gameRoleData.toString());
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(roleStatus)
                .setMessage(gameRoleData.toString())
                .create();
        alertDialog.show();
        // Each report gets its own Timer; run fires once, 2000 ms after show, dismisses the dialog
        // from the timer's background thread, then cancels the timer so that thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                alertDialog.dismiss();
                timer.cancel();
            }
        }, 2000L);
    }
}
