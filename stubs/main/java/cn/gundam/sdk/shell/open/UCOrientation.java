package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the jiuyou channel SDK's screen orientation.
 */
public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
