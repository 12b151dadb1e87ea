package com.bun.miitmdid;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

/**
 * Stand-in for the device-ID SDK's native library and the phone's ID service behind it: a
 * Robolectric shadow of the supplier com.bun.miitmdid.c.d.a whose natives answer as a device
 * that supports the IDs, made once per run.
 */
@Implements(className = "com.bun.miitmdid.c.d.a", isInAndroidSdk = false)
public class ShadowIdSupplier {
    public static final String OAID = UUID.randomUUID().toString();
    private static final String VAID = UUID.randomUUID().toString();
    private static final String AAID = UUID.randomUUID().toString();

    @Implementation
    protected boolean isSupported() {
        return true;
    }

    @Implementation
    protected String getOAID() {
        return OAID;
    }

    @Implementation
    protected String getVAID() {
        return VAID;
    }

    @Implementation
    protected String getAAID() {
        return AAID;
    }

    @Implementation
    protected void shutDown() {
    }
}
