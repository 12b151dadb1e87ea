/*
 * Receives the outcome of HttpUtils.call; for each request, exactly one of the two methods runs.
 */
package com.dorvitro.lightsdk.util.http;

/**
 * Called on the request's background thread.
 */
public interface ResponseCallback {

    void onResponse(Response response);

    /**
     * A network error or a status other than 2xx.
     */
    void onFailed(Exception e);
}
