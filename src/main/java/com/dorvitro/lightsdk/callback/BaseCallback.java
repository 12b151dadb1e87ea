/*
 * Success and failure callback that takes any number of values of any type.
 */
package com.dorvitro.lightsdk.callback;

/**
 * 通用的成功和失败回调
 */
public interface BaseCallback {

  void onSuccess(Object... content);

  void onFailed(Object... content);
}
