package com.bun.supplier;

/**
 * Stand-in for the device-ID SDK's supplier type: the methods its supplier
 * com.bun.miitmdid.c.d.a implements.
 */
public interface InnerIdSupplier {
    boolean isSupported();

    boolean a();

    void shutDown();

    String getOAID();

    String getUDID();

    String getVAID();

    String getAAID();

    void a(SupplierListener listener);
}
