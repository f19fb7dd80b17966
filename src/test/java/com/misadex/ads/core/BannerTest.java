/*
 * Tests AdViewCore's HTML banner path against the test server. The tests cover the request
 * parameters and the page loaded, then each source of failure with its coded and plain callbacks,
 * the limit after which failures become EXCEED_LIMIT, and the case where neither Play services nor
 * fallback allow a load.
 */
package com.misadex.ads.core;

import static com.misadex.ads.core.AdErrorCode.COMMUNICATION_ERROR;
import static com.misadex.ads.core.AdErrorCode.EXCEED_LIMIT;
import static com.misadex.ads.core.AdErrorCode.NO_AD;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

public class BannerTest extends AdTestSupport {
    @Test
    public void showsTheHtmlAdOnceThenTellsTheServerItsViewType() throws Exception {
        // The prefix is placed before the html in the loaded page, as the assertion on the page
        // data shows.
        serve("banner", "[{\"id\":\"b1\",\"prefix\":\"<meta charset=utf-8>\",\"html\":\"<p>ad</p>\"}]");
        AdViewCore view = newAdView("banner");
        view.start();
        waitUntil(() -> recorder.events.contains("onReceiveAd"), view);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(view.getWebView()).getLastLoadDataWithBaseURL();
        assertEquals("http://adserver.example/adsv/v1", page.baseUrl);
        assertEquals("<meta charset=utf-8><p>ad</p>", page.data);
        assertEquals("banner", server.requests.get(0).get("location"));
        // The first request names the location but carries no AdViewType.
        assertNull(server.requests.get(0).get("AdViewType"));

        view.requestAd(view.getWebView());
        // No view is passed here, so no page is finished and the list below still holds a single
        // onReceiveAd.
        waitUntil(() -> server.requests.size() == 2);
        // A second request, made from the existing web view, sends AdViewType "ADG".
        assertEquals("ADG", server.requests.get(1).get("AdViewType"));
        assertEquals(asList("onReceiveAd"), recorder.events);

        WebView webView = view.getWebView();
        view.destroy();
        // destroy destroys the web view and marks the view closed.
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertTrue(view.isClosed());
    }

    /**
     * Six failures give twelve events, each a coded callback followed by the plain one. Because
     * failedLimit stays 0, none of them turns into EXCEED_LIMIT.
     */
    @Test
    public void eachFailureComesCodedThenSpecificAndAZeroLimitNeverPasses() throws Exception {
        AdViewCore view = newAdView("unknown");
        view.initViews();
        WebView webView = view.getWebView();
        ResponseHandler handler = new ResponseHandler(view, webView);
        // Both responses are handled synchronously. The noad flag gives NO_AD, and "not json"
        // becomes an empty object that is also read as NO_AD.
        handler.handleResponse("{\"noad\":true}");
        handler.handleResponse("not json");
        // The stand-in answers HTTP 404 for a location it has no ads for.
        view.requestAd(webView);
        // Six events means the 404 fetch has also failed, as COMMUNICATION_ERROR.
        waitUntil(() -> recorder.events.size() == 6);
        // Nothing answers on port 1, so the fetch throws an IOException and that becomes the
        // fourth failure, also COMMUNICATION_ERROR.
        view.setServerUrl("http://127.0.0.1:1/adsv/v1");
        view.requestAd(webView);
        waitUntil(() -> recorder.events.size() == 8);

        // Gives the view a current response before the page-load callbacks are driven by hand.
        view.adResponse = new AdResponse(new JSONObject("{\"html\":\"<p>ad</p>\"}"));
        AdPageLoadClient client = (AdPageLoadClient) shadowOf(webView).getWebViewClient();
        // A load error reported by the web view, here code -2, counts as the fifth failure.
        client.onReceivedError(webView, -2, "host lookup", "http://adserver.example/adsv/v1");
        // Robolectric gives the loaded URL as the page title.
        webView.loadUrl("http://adserver.example/404");
        // Started and finished by hand over a page whose title ends in 404, this gives the sixth
        // failure.
        client.onPageStarted(webView, "http://adserver.example/adsv/v1", null);
        client.onPageFinished(webView, "http://adserver.example/adsv/v1");
        assertEquals(asList(NO_AD, "onFailedToReceiveAd", NO_AD, "onFailedToReceiveAd",
                COMMUNICATION_ERROR, "onFailedToReceiveAd", COMMUNICATION_ERROR, "onFailedToReceiveAd",
                COMMUNICATION_ERROR, "onFailedToReceiveAd", COMMUNICATION_ERROR, "onFailedToReceiveAd"), recorder.events);
        view.destroy();
    }

    @Test
    public void failuresPastTheLimitComeAsExceedLimitUntilAnAdArrives() {
        // With a limit of 2, the first two failures pass through as NO_AD, the third becomes
        // EXCEED_LIMIT, and a received ad starts the count again.
        recorder.failedLimit = 2;
        AdViewCore view = newAdView("banner");
        for (int i = 0; i < 3; i++) {
            // Calling the view's listener directly reaches the limit logic without any network.
            view.listener.onFailedToReceiveAd(NO_AD);
        }
        view.listener.onReceiveAd();
        view.listener.onFailedToReceiveAd(NO_AD);
        assertEquals(asList(NO_AD, "onFailedToReceiveAd", NO_AD, "onFailedToReceiveAd", EXCEED_LIMIT, "onFailedToReceiveAd",
                "onReceiveAd", NO_AD, "onFailedToReceiveAd"), recorder.events);
    }

    @Test
    public void withoutPlayServicesOrFallbackNothingLoads() throws Exception {
        AdViewCore view = newAdView("banner");
        // With fallback off and no Play services in the test environment, start attaches no web
        // view and logs a warning naming Google Play services.
        view.setFallbackMode(FallbackMode.NONE);
        view.start();
        pause(0);
        assertNull(view.getWebView().getParent());
        assertTrue(ShadowLog.getLogsForTag("ADG").stream().anyMatch(log -> log.msg.contains("Google Play services")));
    }
}
