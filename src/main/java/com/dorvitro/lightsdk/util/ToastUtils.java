/*
 * Shows short toasts by posting to a main-thread Handler created once when the class loads. It
 * uses the Application context, so no activity needs to be alive.
 */
package com.dorvitro.lightsdk.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * <pre>
 *     desc  : 吐司，任何线程都可调用，在主线程显示
 * </pre>
 */
public class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShort(final String text) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
