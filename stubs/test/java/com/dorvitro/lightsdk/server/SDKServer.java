package com.dorvitro.lightsdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK's server (a game's server, not part of this project), on the JDK's HTTP
 * server at the main-body base URL. It checks each signed request's sign and answers the paths
 * that SDKUrlHelper builds from the request's own values; log events are kept in {@link #events}.
 */
public class SDKServer {
    /** The data line of each event reported to /log/event.php and /log/event/event_extend. */
    public final List<String> events = new CopyOnWriteArrayList<>();
    /** The path and parameters of each other request. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer mServer;
    private final String mBaseUrl, mAppID, mAppKey, mEncryptKey;
    private final Map<String, String> mAccounts;
    private final AtomicInteger mOrders = new AtomicInteger();

    /**
     * @param accounts user name → password, for the platform login
     */
    public SDKServer(String baseUrl, String appID, String appKey, String encryptKey, Map<String, String> accounts) throws IOException {
        mBaseUrl = baseUrl;
        mAppID = appID;
        mAppKey = appKey;
        mEncryptKey = encryptKey;
        mAccounts = accounts;
        URI uri = URI.create(baseUrl);
        mServer = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        TreeMap<String, String> params = new TreeMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int i = pair.indexOf('=');
            params.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        if (!path.startsWith("/log/")) {
            requests.add(path + " " + params);
        }
        String body;
        try {
            if (path.startsWith("/log/")) {
                events.add(params.get("data"));
                body = ok(new JSONObject());
            } else if (!isSigned(params)) {
                body = error("sign error");
            } else if (path.startsWith("/agreement/")) {
                body = "<html><body><h1>" + path + "</h1></body></html>";
            } else if (path.equals("/sdk/conf.php")) {
                JSONObject domain = new JSONObject().put("domain_main", mBaseUrl).put("domain_log", mBaseUrl)
                        .put("domain_pay", mBaseUrl).put("domain_gw1", mBaseUrl);
                body = ok(new JSONObject().put("domain", domain));
            } else if (path.equals("/user/login.php")) {
                body = platformLogin(params);
            } else if (path.matches("/third_user/[^/]+/login")) {
                body = channelLogin(params);
            } else if (path.equals("/pay/open.php")) {
                body = openOrder(params);
            } else {
                body = error("no such path");
            }
        } catch (JSONException e) {
            body = error(e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The sign is the MD5 of the values in key order, then the app key. */
    private boolean isSigned(TreeMap<String, String> params) {
        String sign = params.remove("sign");
        return sign != null && sign.equals(md5(String.join("", params.values()) + mAppKey));
    }

    private String platformLogin(Map<String, String> params) throws JSONException {
        String name = params.get("name"), password = mAccounts.get(name);
        String token = password == null ? null
                : md5(mAppID + mAppKey + md5(password + mEncryptKey) + params.get("time"));
        if (token == null || !token.equals(params.get("token"))) {
            return error("用户名或密码错误");
        }
        return ok(new JSONObject().put("user_id", md5(name).substring(0, 10)).put("session_id", UUID.randomUUID().toString()));
    }

    private String channelLogin(Map<String, String> params) throws JSONException {
        String data = new String(Base64.getDecoder().decode(params.getOrDefault("data", "")), StandardCharsets.UTF_8);
        String sid = data.isEmpty() ? "" : new JSONObject(data).optString("sid");
        if (sid.isEmpty()) {
            return error("sid missing");
        }
        return ok(new JSONObject().put("user_id", md5("user" + sid).substring(0, 10))
                .put("session_id", md5("session" + sid)).put("sdk_user_id", md5(sid).substring(0, 16)));
    }

    private String openOrder(Map<String, String> params) throws JSONException {
        String orderID = "SO" + System.currentTimeMillis() + mOrders.incrementAndGet();
        TreeMap<String, String> extend = new TreeMap<>();
        extend.put("callbackInfo", params.get("app_data"));
        extend.put("amount", String.format(Locale.US, "%.2f", Double.parseDouble(params.get("money"))));
        extend.put("cpOrderId", orderID);
        extend.put("accountId", params.getOrDefault("user_id", ""));
        StringBuilder signed = new StringBuilder();
        extend.forEach((key, value) -> signed.append(key).append('=').append(value));
        extend.put("signType", "MD5");
        extend.put("sign", md5(signed + mAppKey));
        String notifyUrl = Base64.getEncoder().encodeToString((mBaseUrl + "/pay/notify.php").getBytes(StandardCharsets.UTF_8));
        return ok(new JSONObject().put("order_id", orderID).put("notify_url", notifyUrl)
                .put("extend", new JSONObject(extend).toString()));
    }

    private static String ok(JSONObject data) throws JSONException {
        return new JSONObject().put("ret", 0).put("data", data).toString();
    }

    private static String error(String msg) {
        try {
            return new JSONObject().put("ret", 1).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
