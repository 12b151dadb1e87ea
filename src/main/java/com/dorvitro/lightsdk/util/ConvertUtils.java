/*
 * Converts between byte arrays and strings in UTF-8 only, passing null through as null in both
 * directions; EncodeUtils builds its Base64 helpers on these.
 */
package com.dorvitro.lightsdk.util;

import java.nio.charset.StandardCharsets;

/**
 * <pre>
 *     desc  : 字节数组和字符串的转换（UTF-8）
 * </pre>
 */
public class ConvertUtils {

    public static String bytes2String(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] string2Bytes(String string) {
        return string == null ? null : string.getBytes(StandardCharsets.UTF_8);
    }
}
