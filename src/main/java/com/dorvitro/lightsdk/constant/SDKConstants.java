/*
 * Holds the permission names the SDK asks for at start; FileUtils.getSDKCacheDir checks the
 * storage permission before it uses shared storage.
 */
package com.dorvitro.lightsdk.constant;

import android.Manifest;

public class SDKConstants {

    /**
     * 启动时申请的权限：电话状态和存储
     */
    public static final String[] START_PERMISSIONS_STORAGE = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
