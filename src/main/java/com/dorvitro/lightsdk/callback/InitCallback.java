/*
 * Reports whether init succeeded, with a message on failure.
 */
package com.dorvitro.lightsdk.callback;

/**
 * 这个接口主要初始化自己的渠道SDK的
 */
public interface InitCallback {

  void onSuccess();

  void onFailed(String msg);
}
