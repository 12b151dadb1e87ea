/*
 * Reports an upload result, with one message for success and one for failure.
 */
package com.dorvitro.lightsdk.callback;

public interface UploadCallback  {

  void onSuccess(String msg);

  void onFailed(String msg);
}
