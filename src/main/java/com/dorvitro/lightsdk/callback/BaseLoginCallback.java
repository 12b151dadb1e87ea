/*
 * Wraps a login callback. On success it stores the login data on the SDK singleton and rebuilds
 * the user cache from it before passing the result on; on failure it only logs and forwards.
 */
package com.dorvitro.lightsdk.callback;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.bean.UserLoginData;
import com.dorvitro.lightsdk.helper.UserCacheHelper;
import com.dorvitro.lightsdk.util.LogUtils;

public class BaseLoginCallback implements LoginCallback {

  private LoginCallback mLoginCallback;

  public BaseLoginCallback(LoginCallback loginCallback) {
    this.mLoginCallback = loginCallback;
  }

  @Override
  public void onSuccess(UserLoginData loginData) {
    LogUtils.d("BaseLoginCallback#onSuccess");
    LightSDK.getInstance().setUserLoginData(loginData);
    // The reset comes first so that server and role values left by a previous user do not survive.
    // The cache then gets this user's two IDs, with empty strings for the four role-related values
    // until role data arrives.
    UserCacheHelper.getInstance().resetCacheData();
    UserCacheHelper.getInstance().setCacheData(loginData.getUserID(), loginData.getChannelUserID(),
        "", "", "", "");
    // The caller is notified only after SDK state and cache are updated, so its handler already
    // sees the new login.
    if (null != mLoginCallback) {
      mLoginCallback.onSuccess(loginData);
    }
  }

  @Override
  public void onFailed(String msg) {
    LogUtils.d("BaseLoginCallback#onFailed");
    if (null != mLoginCallback) {
      mLoginCallback.onFailed(msg);
    }
  }
}
