/*
 * Reads one top-level key from JSON text, falling back to "" for anything missing or unparsable.
 */
package com.dorvitro.lightsdk.util;

import org.json.JSONObject;

/**
 * <pre>
 *     desc  : JSON读取
 * </pre>
 */
public class JsonUtils {

    /**
     * @return the key's value as a string (a nested object as its JSON text), "" when the text or
     * the key is missing
     */
    public static String getString(String json, String key) {
        try {
            // Text that is null or malformed throws inside the try and also gives "". A number is
            // turned into text: {"a":1} with the key "a" gives "1".
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
