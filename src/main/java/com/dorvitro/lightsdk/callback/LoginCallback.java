/*
 * Reports login success with the user's login data, or failure with a message.
 */
package com.dorvitro.lightsdk.callback;

import com.dorvitro.lightsdk.bean.UserLoginData;

public interface LoginCallback {

  void onSuccess(UserLoginData userLoginData);

  void onFailed(String msg);
}
