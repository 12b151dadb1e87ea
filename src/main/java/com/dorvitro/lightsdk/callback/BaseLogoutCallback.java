/*
 * Wraps a logout callback so that a successful logout tears down user state before the caller
 * hears of it; a failure leaves all state untouched.
 */
package com.dorvitro.lightsdk.callback;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.helper.UploadUserDataHelper;
import com.dorvitro.lightsdk.helper.UserCacheHelper;
import com.dorvitro.lightsdk.util.LogUtils;

public class BaseLogoutCallback implements LogoutCallback {

  private LogoutCallback mLogoutCallback;

  public BaseLogoutCallback(LogoutCallback cb) {
    mLogoutCallback = cb;
  }

  @Override
  public void onSuccess() {
    LogUtils.d("BaseLogoutCallback#onSuccess");
    // Upload work is shut down first, then the login data is nulled and the cache is reset. This
    // stops queued uploads from running for a user who has already logged out.
    UploadUserDataHelper.shutdown(true);
    LightSDK.getInstance().setUserLoginData(null);
    UserCacheHelper.getInstance().resetCacheData();
    if (null != mLogoutCallback) {
      mLogoutCallback.onSuccess();
    }
  }

  @Override
  public void onFailed(String msg) {
    LogUtils.d("BaseLogoutCallback#onFailed: " + msg);
    if (null != mLogoutCallback) {
      mLogoutCallback.onFailed(msg);
    }
  }
}
