/*
 * Tests ad refresh and the drawn-ad check. A refresh interval reloads through a hidden back web
 * view until stop and resumes after start. An ad whose page never draws becomes filler and is
 * named as failed in the reload. CheckNoAdTask treats a view as drawn when some column outside the
 * side margins has a colour other than the background.
 */
package com.misadex.ads.core;

import static com.misadex.ads.core.AdErrorCode.NO_AD;
import static com.misadex.ads.core.AdErrorCode.RECEIVED_FILLER;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

public class RefreshTest extends AdTestSupport {
    @Test
    public void refreshesOnTheIntervalThroughTheBackViewUntilStopped() throws Exception {
        // A refresh of 300 with the back web view on, so each reload is loaded into the back view
        // first.
        serve("banner", "[{\"id\":\"b1\",\"html\":\"<p>ad</p>\",\"refresh\":300}]");
        AdViewCore view = newAdView("banner");
        view.setUseBackWebView(true);
        view.start();
        waitUntil(() -> server.requests.size() >= 4, view);
        // The back view is not laid out, so its check cannot render and counts it drawn.
        assertNotNull(shadowOf(view.getBackWebView()).getLastLoadDataWithBaseURL());
        // The front view stays visible and the back view stays invisible while reloads go on.
        assertEquals(View.VISIBLE, view.getWebView().getVisibility());
        assertEquals(View.INVISIBLE, view.getBackWebView().getVisibility());
        assertTrue(recorder.events.size() >= 3);
        // Later events come from the refreshes, so only the first is checked exactly.
        assertEquals(asList("onReceiveAd"), recorder.events.subList(0, 1));

        view.stop();
        // The 200 ms lets anything already in flight finish. The next second must then add no
        // request, which shows that stop halted the refresh timer.
        pause(200);
        int requests = server.requests.size();
        pause(1000);
        assertEquals(requests, server.requests.size());
        // Started again, the drawn ad's refresh goes on.
        view.start();
        // Two more requests prove that the interval is running again.
        waitUntil(() -> server.requests.size() >= requests + 2, view);
        view.destroy();
    }

    @Test
    public void anAdNeverDrawnBecomesFillerAndIsSkippedByTheReload() throws Exception {
        serve("banner", "[{\"id\":\"b1\",\"html\":\"<p>ad</p>\"}]");
        AdViewCore view = newAdView("banner");
        view.setAutoReload(true);
        // Autoreload with at most 2 retries, 100 ms apart, keeps the retries within the test's
        // timeouts.
        view.maxRetryCount = 2;
        view.retryDelay = 100;
        view.start();
        pause(0);
        // Robolectric's web view ignores layout(), so it is sized directly.
        view.getWebView().setRight(320);
        view.getWebView().setBottom(50);
        waitUntil(() -> recorder.events.contains(NO_AD), view);
        // The undrawn ad is reported as received, then as filler with RECEIVED_FILLER. The reload
        // that skips it ends in NO_AD.
        assertEquals(asList("onReceiveAd", RECEIVED_FILLER, "onReceiveFiller", NO_AD, "onFailedToReceiveAd"), recorder.events);
        assertEquals(1, view.fillerCount);
        // The reload's request names b1 as failed, so the server can leave it out.
        assertEquals("b1", server.requests.get(1).get("failed"));
        view.destroy();
    }

    @Test
    public void drawnMeansAnotherColourOutsideTheSideMargins() {
        AdViewCore view = newAdView("banner");
        // Width 0 cannot render, which counts as drawn. At width 200, a mark at 170 to 200 lies
        // wholly in the right 30 px margin, while one at 100 to 130 does not. At width 60, the two
        // margins cover every column.
        assertTrue("a view that cannot render counts as drawn", drawn(view, 0, 0));
        assertFalse("a mark in the 30px side margin is not an ad", drawn(view, 200, 170));
        assertTrue(drawn(view, 200, 100));
        assertFalse("a view 60px wide has no column to check", drawn(view, 60, 30));
    }

    /** A red mark 30px wide at markX, on a web view of the width. */
    private boolean drawn(AdViewCore view, int width, int markX) {
        WebView webView = view.getWebView();
        // The insets leave a red block from markX to markX+30 across rows 10 to 40. For width 200
        // and markX 100, the insets are 100 left and 70 right.
        webView.setBackground(new InsetDrawable(new ColorDrawable(Color.RED), markX, 10, width - markX - 30, 10));
        webView.setRight(width);
        webView.setBottom(50);
        // Runs the check synchronously on this thread; its verdict is left in view.adDrawn.
        new CheckNoAdTask(view, webView).run();
        return view.adDrawn;
    }
}
