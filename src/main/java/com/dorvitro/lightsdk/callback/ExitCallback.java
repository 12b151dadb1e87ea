/*
 * Reports the result of an exit request, with a message on failure.
 */
package com.dorvitro.lightsdk.callback;

public interface ExitCallback {

  void onSuccess();

  void onFailed(String msg);
}
