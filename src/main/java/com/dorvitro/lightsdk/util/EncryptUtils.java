/*
 * Groups the SDK's decryption entry point, which takes the data, the key, the cipher
 * transformation name and the IV as separate arguments.
 */
package com.dorvitro.lightsdk.util;

/**
 * <pre>
 *     desc  : 加密解密相关
 * </pre>
 */
public class EncryptUtils {

    /**
     * No decryption is done here: it always answers null, so DecryptHelper answers "" for every
     * value.
     */
    public static byte[] decryptAES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return null;
    }
}
