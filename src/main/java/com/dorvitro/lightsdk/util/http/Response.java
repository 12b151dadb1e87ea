/*
 * Wraps a successful response body. Only HttpUtils' package can create one, and getString decodes
 * the bytes as UTF-8 on each call.
 */
package com.dorvitro.lightsdk.util.http;

import java.nio.charset.StandardCharsets;

/**
 * The body of a successful response.
 */
public class Response {
    private final byte[] mBody;

    Response(byte[] body) {
        mBody = body;
    }

    public String getString() {
        return new String(mBody, StandardCharsets.UTF_8);
    }
}
