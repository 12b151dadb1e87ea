/*
 * Reports logout success, or failure with a message.
 */
package com.dorvitro.lightsdk.callback;

public interface LogoutCallback {

  void onSuccess();

  void onFailed(String msg);
}
