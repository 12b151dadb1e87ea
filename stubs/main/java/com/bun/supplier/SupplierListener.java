package com.bun.supplier;

/**
 * Stand-in for the device-ID SDK's listener type; nothing here calls its members.
 */
public interface SupplierListener {
}
