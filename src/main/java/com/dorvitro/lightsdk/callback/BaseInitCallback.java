package com.dorvitro.lightsdk.callback;

import com.dorvitro.lightsdk.util.LogUtils;

/**
 * Wraps an init callback so that each result is logged and then forwarded.
 */
public class BaseInitCallback implements InitCallback {

  private InitCallback mInitCallback;

  public BaseInitCallback(InitCallback initCallback) {
    this.mInitCallback = initCallback;
  }

  @Override
  public void onSuccess() {
    LogUtils.i("BaseInitCallback#onSuccess");
    // With no wrapped callback, the outcome is logged and then dropped.
    if (null != mInitCallback)
      mInitCallback.onSuccess();
  }

  @Override
  public void onFailed(String msg) {
    LogUtils.i("BaseInitCallback#onFailed: " + msg);
    if (null != mInitCallback)
      mInitCallback.onFailed(msg);
  }
}
