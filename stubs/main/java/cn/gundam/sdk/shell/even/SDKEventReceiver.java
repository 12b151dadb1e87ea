package cn.gundam.sdk.shell.even;

/**
 * Stand-in for the jiuyou channel SDK's event receiver: subclasses mark their handlers with
 * {@link Subscribe}.
 */
public abstract class SDKEventReceiver {
}
