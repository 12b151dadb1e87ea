/*
 * Reports a payment result as an order ID plus a message, for success and failure alike.
 */
package com.dorvitro.lightsdk.callback;

public interface PayCallback  {

  void onSuccess(String orderID, String msg);

  void onFailed(String orderID, String msg);
}
