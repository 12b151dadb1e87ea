/*
 * Shows a web page in a full-screen WebView: start puts the URL into the Intent, and onCreate
 * reads it back and loads it. The layout and view IDs are looked up by name through ResourceUtils,
 * so the app must contain a layout and views with those names.
 */
package com.dorvitro.lightsdk.util.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.ResourceUtils;

/**
 * Shows one URL, e.g. the user agreement or the privacy policy. The back icon closes it.
 */
public class BrowserActivity extends Activity {
    private static final String EXTRA_URL = "url";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A context that is not an activity has no task to start it in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutIdByName("yyyx_lightsdk_browser_activity"));
        String url = getIntent().getStringExtra(EXTRA_URL);
        LogUtils.d("BrowserActivity#onCreate: " + url);
        WebView webView = findViewById(ResourceUtils.getIdByName("yyyx_lightsdk_web_view"));
        // A plain WebViewClient keeps clicked links inside this WebView instead of passing them to
        // another browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        findViewById(ResourceUtils.getIdByName("yyyx_lightsdk_browser_back_iv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
