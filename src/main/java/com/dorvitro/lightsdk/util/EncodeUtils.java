/*
 * Base64 helpers over Android's Base64 with NO_WRAP, so encoded text has no line breaks. Strings
 * pass through UTF-8 via ConvertUtils; for example, "hi" encodes to "aGk=".
 */
package com.dorvitro.lightsdk.util;

import android.util.Base64;

/**
 * <pre>
 *     desc  : Base64编码解码
 * </pre>
 */
public class EncodeUtils {

    public static byte[] base64Decode(byte[] input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    public static String base64Decode2String(String input) {
        return ConvertUtils.bytes2String(base64Decode(ConvertUtils.string2Bytes(input)));
    }

    public static String base64Encode2String(String input) {
        return Base64.encodeToString(ConvertUtils.string2Bytes(input), Base64.NO_WRAP);
    }
}
