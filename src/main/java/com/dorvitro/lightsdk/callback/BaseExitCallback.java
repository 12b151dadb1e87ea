/*
 * Wraps an exit callback so that each result is logged and then forwarded.
 */
package com.dorvitro.lightsdk.callback;

import com.dorvitro.lightsdk.util.LogUtils;

public class BaseExitCallback implements ExitCallback {
  private ExitCallback mExitCallback;
  public BaseExitCallback(ExitCallback exitCallback) {
    mExitCallback = exitCallback;
  }

  @Override
  public void onSuccess() {
    LogUtils.i("BaseExitCallback#onSuccess");
    // A null wrapped callback is allowed, in which case the result is only logged.
    if (null != mExitCallback)
      mExitCallback.onSuccess();
  }

  @Override
  public void onFailed(String msg) {
    LogUtils.i("BaseExitCallback#onFailed: " + msg);
    if (null != mExitCallback)
      mExitCallback.onFailed(msg);
  }
}
