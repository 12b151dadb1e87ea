/*
 * Wraps a pay callback so that every result is logged with its order ID and message, then
 * forwarded.
 */
package com.dorvitro.lightsdk.callback;

import com.dorvitro.lightsdk.util.LogUtils;

public class BasePayCallback implements PayCallback {

  private PayCallback mPayCallback;

  public BasePayCallback(PayCallback payCallback) {
    this.mPayCallback = payCallback;
  }

  @Override
  public void onSuccess(String orderID, String msg) {
    LogUtils.i("BasePayCallback#onSuccess: " + orderID + " : " + msg);
    // Forwarding is skipped when no callback was given, but the log line is still written.
    if (null != mPayCallback)
      mPayCallback.onSuccess(orderID, msg);
  }

  @Override
  public void onFailed(String orderID, String msg) {
    LogUtils.i("BasePayCallback#onFailed: " + orderID + " : " + msg);
    if (null != mPayCallback)
      mPayCallback.onFailed(orderID, msg);
  }
}
