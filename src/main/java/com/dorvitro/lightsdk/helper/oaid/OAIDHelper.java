/*
 * Fetches the OAID, VAID and AAID by building a supplier class through reflection, then reports
 * the results through an OAID.AppIdsUpdater. The static init loads the supplier's native library
 * at most once per process and should run before loadOAID. loadOAID works synchronously on the
 * caller's thread and calls the callback once per call. When anything fails, the callback gets
 * supported=false and empty strings.
 */
package com.dorvitro.lightsdk.helper.oaid;

import android.app.Application;
import android.content.Context;

import com.bun.supplier.InnerIdSupplier;
import com.dorvitro.lightsdk.util.LogUtils;

/**
 * 通过设备标识SDK的supplier获取OAID、VAID、AAID
 */
public class OAIDHelper {
    private static final String SUPPLIER_CLASS = "com.bun.miitmdid.c.d.a";
    private static final String SUPPLIER_LIBRARY = "msaoaidsec";
    private static boolean sInit = false;

    private final OAID.AppIdsUpdater mAppIdsUpdater;
    /**
     * The class loader in which the supplier class is looked up. The caller chooses it.
     */
    private final ClassLoader mClassLoader;

    /**
     * Loads the supplier's native library once. Without it the supplier's calls fail and loadOAID
     * reports unsupported.
     */
    public static void init(Application application) {
        if (sInit) {
            return;
        }
        // Set before the load, so a failed load is logged once and never retried.
        sInit = true;
        try {
            System.loadLibrary(SUPPLIER_LIBRARY);
        } catch (Throwable e) {
            LogUtils.d("OAIDHelper#init: " + e.getMessage());
        }
    }

    public OAIDHelper(OAID.AppIdsUpdater appIdsUpdater, ClassLoader classLoader) {
        mAppIdsUpdater = appIdsUpdater;
        mClassLoader = classLoader;
    }

    public void loadOAID(Context context) {
        InnerIdSupplier supplier;
        boolean supported;
        String oaid, vaid, aaid;
        try {
            // Class.forName with initialize=true runs the class's static initializers. The class
            // must have a public constructor that takes a Context.
            supplier = (InnerIdSupplier) Class.forName(SUPPLIER_CLASS, true, mClassLoader)
                    .getConstructor(Context.class).newInstance(context);
            supported = supplier.isSupported();
            oaid = supplier.getOAID();
            vaid = supplier.getVAID();
            aaid = supplier.getAAID();
            // Called only after all three IDs have been read.
            supplier.shutDown();
        } catch (Throwable e) {
            // The class or its native side is missing.
            LogUtils.e("OAIDHelper#loadOAID: " + e);
            mAppIdsUpdater.onIdsAvalid(false, "", "", "");
            return;
        }
        LogUtils.d("OAIDHelper#loadOAID: " + supported);
        // Reached only when every supplier call succeeded, so supported here comes from the
        // supplier itself.
        mAppIdsUpdater.onIdsAvalid(supported, oaid, vaid, aaid);
    }
}
