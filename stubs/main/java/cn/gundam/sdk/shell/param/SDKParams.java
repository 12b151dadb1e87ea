package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * Stand-in for the jiuyou channel SDK's call parameters, by name.
 */
public class SDKParams extends HashMap<String, Object> {
}
