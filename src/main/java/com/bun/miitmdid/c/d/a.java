/*
 * Every InnerIdSupplier method (support check, identifier getters, listener registration and
 * shutdown) is declared native, so all results come from native code. The Java side only stores
 * the Context and declares the fields that code works with.
 */
package com.bun.miitmdid.c.d;

import android.content.Context;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

// Class, field and method names are bound by the native implementation.
public class a implements InnerIdSupplier {
    private Context a;
    private boolean e = false;
    private String b = "";
    private String c = "";
    private String d = "";
    private SupplierListener f;
    private native void b();

    /**
     * Stores the context in field a and nothing else. The string fields start empty and the flag
     * starts false, and no Java code here changes them.
     */
    public a(Context context) {
        this.a = context;
    }

    /**
     * Static native helpers take the instance as an explicit argument. Like every native member,
     * calling them fails unless a library providing them has been loaded.
     */
    static native Context access$900(a supplier);

    static native String access$1100(a supplier, String value);

    static native void access$2200(a supplier);
    
    @Override
    public native boolean isSupported();
    
    @Override
    public native boolean a();
    
    @Override
    public native void shutDown();
    
    @Override
    public native String getOAID();
    
    @Override
    public native String getUDID();
    
    @Override
    public native String getVAID();
    
    @Override
    public native String getAAID();
    
    @Override
    public native void a(SupplierListener listener);

}
