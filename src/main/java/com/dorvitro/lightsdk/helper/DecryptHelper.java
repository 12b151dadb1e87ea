/*
 * Turns an encrypted text value back into plain text. The input is Base64-decoded, AES-decrypted
 * in ECB mode with PKCS5 padding using a key built from a fixed string, and converted to a string.
 * Any exception, or a result Utils.isSpace flags, yields "" rather than null.
 */
package com.dorvitro.lightsdk.helper;

import com.dorvitro.lightsdk.util.ConvertUtils;
import com.dorvitro.lightsdk.util.EncodeUtils;
import com.dorvitro.lightsdk.util.EncryptUtils;
import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.Utils;

public class DecryptHelper {

    public static String getValueDefault(String text) {
        LogUtils.d("DecryptHelper#getValueDefault: " + text);
        try {
            // No IV is passed because ECB mode uses none.
            String deResult = ConvertUtils.bytes2String(EncryptUtils.decryptAES(EncodeUtils.base64Decode(ConvertUtils.string2Bytes(text)), ConvertUtils.string2Bytes("REPLACE_WITH_KEY"), "AES/ECB/PKCS5Padding", null));
            if (!Utils.isSpace(deResult)) {
                return deResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void main(String[] args) {
        System.out.println(getValueDefault("11"));
    }

}
