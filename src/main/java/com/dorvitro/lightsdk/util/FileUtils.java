/*
 * Chooses where the SDK keeps its files and checks whether a path exists.
 */
package com.dorvitro.lightsdk.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * <pre>
 *     desc  : 文件相关
 * </pre>
 */
public class FileUtils {

    /**
     * Shared storage, which outlives a reinstall, when it is mounted and may be written; else the
     * app's own files folder.
     */
    public static File getSDKCacheDir() {
        // Both checks are needed: without the granted permission, writes to shared storage fail,
        // so the code falls back to the private folder, which needs no permission.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Utils.getApp().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return Environment.getExternalStorageDirectory();
        }
        return Utils.getApp().getFilesDir();
    }

    public static boolean isFileExists(String filePath) {
        // Also true when the path is a folder.
        return new File(filePath).exists();
    }
}
