package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the jiuyou channel SDK's error: a call was made without an activity.
 */
public class AliLackActivityException extends Exception {
}
