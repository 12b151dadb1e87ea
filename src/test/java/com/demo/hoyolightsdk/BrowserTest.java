/*
 * Checks the privacy dialog and the browser page. Clicking each of the two links must start
 * BrowserActivity with the matching config URL plus a query string. The browser must load the URL
 * it was given and close when the back icon is clicked.
 */
package com.demo.hoyolightsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.util.ui.activity.BrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BrowserTest extends AppTest {

    /** Jobs 3 and 4. */
    @Test
    public void privacyLinksOpenTheBrowser() {
        launch();
        // launch leaves the privacy dialog showing, and ShadowDialog gives the latest one.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.yyyx_lightsdk_privacy_dialog_content_tv);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The first link must span exactly the agreement title, which ties links[0] to the
        // agreement URL checked next.
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(content);
        // The appended "?" requires a query string after the configured URL; its contents are not
        // checked.
        assertTrue(openedUrl().startsWith(AppConfig.getInstance().getMainBodyUserAgreementUrl() + "?"));
        links[1].onClick(content);
        assertTrue(openedUrl().startsWith(AppConfig.getInstance().getMainBodyPrivacyPolicyUrl() + "?"));
    }

    @Test
    public void browserShowsTheUrlAndBackClosesIt() {
        String url = AppConfig.getInstance().getMainBodyPrivacyPolicyUrl();
        // Started from the Application, not from an activity, so start must add
        // FLAG_ACTIVITY_NEW_TASK. Robolectric records the Intent instead of launching it.
        BrowserActivity.start(RuntimeEnvironment.getApplication(), url);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The recorded Intent is replayed into a real activity, so onCreate reads the same extra.
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = browser.findViewById(R.id.yyyx_lightsdk_web_view);
        // ShadowWebView records the last URL passed to loadUrl; nothing is fetched.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        browser.findViewById(R.id.yyyx_lightsdk_browser_back_iv).performClick();
        // Under Robolectric, finish only marks the activity as finishing, and that mark is what
        // this checks.
        assertTrue(browser.isFinishing());
    }

    private static String openedUrl() {
        // getNextStartedActivity removes the Intent it returns, so each call sees the next started
        // activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        // The "url" key must match BrowserActivity's private EXTRA_URL.
        return intent.getStringExtra("url");
    }
}
