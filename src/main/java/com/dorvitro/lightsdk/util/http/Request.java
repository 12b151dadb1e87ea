/*
 * Holds the URL of one GET request. It is built only through withUrl, since the constructor is
 * private, and can't be changed afterwards.
 */
package com.dorvitro.lightsdk.util.http;

/**
 * A GET request to one URL.
 */
public class Request {
    private final String mUrl;

    private Request(String url) {
        mUrl = url;
    }

    public static Request withUrl(String url) {
        return new Request(url);
    }

    public String getUrl() {
        return mUrl;
    }
}
