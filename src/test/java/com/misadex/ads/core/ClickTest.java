/*
 * Tests how AdViewCore's web view client and chrome client handle navigation. A tapped link is
 * opened as an ACTION_VIEW intent and reported as onOpenUrl, and a popup window created by the
 * page is destroyed once its link has opened. Confirmation mode shows a dialog first, and a
 * navigation with no tapped link, or with an invalid one, opens nothing.
 */
package com.misadex.ads.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class ClickTest extends AdTestSupport {
    private static final String LANDING = "https://advertiser.example/landing";

    /**
     * The hit test result marks a tapped anchor; the client checks it to tell a tap from a
     * navigation the page makes by itself.
     */
    private WebView tappedWebView(AdViewCore view) {
        view.initViews();
        WebView webView = view.getWebView();
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, LANDING));
        return webView;
    }

    /**
     * Calls the client directly. true means the client took the URL, and false lets the web view
     * load it in place.
     */
    private boolean navigate(WebView webView, String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void aTappedLinkOpensOutsideTheAppAndAPopupViewIsDestroyedAfter() {
        AdViewCore view = newAdView("banner");
        WebView webView = tappedWebView(view);
        assertTrue(navigate(webView, LANDING));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(LANDING, intent.getDataString());
        // The flag is needed because the intent is started from the application context, not from
        // an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Opening a link leaves the main ad web view alive.
        assertFalse(shadowOf(webView).wasDestroyCalled());

        WebView.WebViewTransport transport = webView.new WebViewTransport();
        // The message carries a WebViewTransport, the way WebView asks for a new window;
        // onCreateWindow puts the popup web view into it.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        new AdChromeClient(view).onCreateWindow(webView, false, true, message);
        WebView popup = transport.getWebView();
        assertTrue(navigate(popup, LANDING));
        // Unlike the main view, the popup is destroyed once its link has opened.
        assertTrue(shadowOf(popup).wasDestroyCalled());
        assertEquals(LANDING, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // One onOpenUrl for each link opened, the main view's and the popup's.
        assertEquals(asList("onOpenUrl", "onOpenUrl"), recorder.events);
    }

    @Test
    public void withConfirmationOnlyOkOpensTheLink() {
        AdViewCore view = newAdView("banner");
        view.setConfirmOpenUrl(true);
        WebView webView = tappedWebView(view);
        navigate(webView, LANDING);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog appears with this title instead of the link being opened at once.
        assertEquals("リンク先に遷移する", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Drains the looper so that the dismissal posted by the click runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        navigate(webView, LANDING);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LANDING, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The cancelled attempt fires no onOpenUrl, so only the confirmed one is recorded.
        assertEquals(asList("onOpenUrl"), recorder.events);
    }

    @Test
    public void aNavigationWithoutAHitLoadsInPlaceAndAnInvalidUrlOpensNothing() {
        AdViewCore view = newAdView("banner");
        view.initViews();
        WebView webView = view.getWebView();
        // With no tapped link, false lets the web view load the URL itself.
        assertFalse(navigate(webView, LANDING));
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "nonsense"));
        // An unparsable tapped URL is still taken by the client, but it starts no activity and
        // fires no callback.
        assertTrue(navigate(webView, "nonsense"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(recorder.events.isEmpty());
    }
}
