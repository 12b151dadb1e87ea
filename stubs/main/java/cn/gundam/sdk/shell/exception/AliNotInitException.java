package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the jiuyou channel SDK's error: a call was made before initSdk.
 */
public class AliNotInitException extends Exception {
}
