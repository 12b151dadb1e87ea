/*
 * Runs GET requests off the calling thread. call queues a task on a shared cached pool; the task
 * downloads the body and passes it to the callback as a Response, or passes on the exception. Both
 * callbacks run on the pool thread, not the main thread. Connect and read timeouts are 10 s each,
 * and only 2xx statuses count as success.
 */
package com.dorvitro.lightsdk.util.http;

import com.dorvitro.lightsdk.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <pre>
 *     desc  : 网络请求，在后台线程执行GET并回调结果
 * </pre>
 */
public class HttpUtils {
    private static final int TIMEOUT = 10 * 1000;
    /**
     * A cached pool reuses idle threads and creates new ones as needed, so concurrent requests
     * don't wait for each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void call(final Request request, final ResponseCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                byte[] body;
                try {
                    body = get(request.getUrl());
                } catch (Exception e) {
                    LogUtils.d("HttpUtils#call#onFailed: " + e.getMessage());
                    callback.onFailed(e);
                    return;
                }
                // Kept outside the try, so an exception thrown by onResponse itself is never
                // reported through onFailed.
                callback.onResponse(new Response(body));
            }
        });
    }

    private static byte[] get(String url) throws IOException {
        // Spaces, as in the user agent that the URL carries unencoded, are encoded the way the
        // phone's own HTTP client does.
        HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // getResponseCode opens the connection. A status such as 404 becomes an IOException
            // that carries the code and the URL, and onFailed receives it.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + url);
            }
            // Copies through an 8 KB buffer until read returns -1. The whole body is held in
            // memory.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toByteArray();
            }
        } finally {
            // Runs on every path: success, bad status or I/O error, after the stream is closed.
            connection.disconnect();
        }
    }
}
