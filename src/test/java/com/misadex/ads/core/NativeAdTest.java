/*
 * Tests native ads end to end. A served native object is parsed into an AdContent handed to
 * onReceiveAd(Object), its impression and click trackers are sent to the server, and a refresh
 * value reloads it. With native ads off, the html is loaded into the web view instead, and asset
 * classes fall back to defaults for missing or null JSON.
 */
package com.misadex.ads.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.adsdk.android.ads.nativead.AdContent;
import com.adsdk.android.ads.nativead.ImageAsset;
import com.adsdk.android.ads.nativead.KeyValueItem;
import com.adsdk.android.ads.nativead.LinkAsset;
import com.adsdk.android.ads.nativead.TextAsset;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class NativeAdTest extends AdTestSupport {
    /**
     * Tracker URLs point at the server's /track path, so each hit appears in server.requests with
     * an imp or click key holding the ad id. Asset type 1 gives the title, 2 the main image and 6
     * the call-to-action text.
     */
    private String nativeAd(String id, int refresh) {
        String tracker = server.getUrl().replace("/adsv/v1", "/track");
        return "{\"id\":\"" + id + "\",\"refresh\":" + refresh + ",\"html\":\"<p>ad</p>\",\"native\":{\"id\":\"" + id + "\","
                + "\"imptrackers\":[\"" + tracker + "?imp=" + id + "\"],"
                + "\"assets\":[{\"type\":1,\"text\":\"Title\"},{\"type\":2,\"url\":\"https://cdn.example/main.png\",\"w\":1200,\"h\":628},"
                + "{\"type\":6,\"value\":\"Install\"}],"
                + "\"link\":{\"url\":\"https://advertiser.example/\",\"clicktrackers\":[\"" + tracker + "?click=" + id + "\"]}}}";
    }

    /**
     * Matches any recorded request whose query has this key with this value.
     */
    private boolean tracked(String key, String value) {
        return server.requests.stream().anyMatch(query -> value.equals(query.get(key)));
    }

    private AdViewCore startNative(int refresh) throws Exception {
        serve("native", "[" + nativeAd("n1", refresh) + "]");
        AdViewCore view = newAdView("native");
        // Without this, a native response takes the web view path, as the third test shows.
        view.setNativeAdEnabled(true);
        view.start();
        return view;
    }

    @Test
    public void theAppReceivesAReadableNativeAdAndItsTrackersAreCalled() throws Exception {
        AdViewCore view = startNative(0);
        // Waits for both the native callback and the impression tracker hit, since they may arrive
        // in either order.
        waitUntil(() -> !recorder.events.isEmpty() && tracked("imp", "n1"));
        AdContent content = (AdContent) recorder.events.get(0);
        assertEquals("Title", content.getTitle().getText());
        assertEquals("https://cdn.example/main.png", content.getMainImage().getUrl());
        assertEquals(628, content.getMainImage().getHeight());
        assertEquals("Install", content.getCtaText().getValue());
        // The served JSON has no icon asset, so getIconImage is null.
        assertNull(content.getIconImage());
        // A native ad hides the web view instead of showing its html.
        assertEquals(View.GONE, view.getWebView().getVisibility());

        // The click opens the link URL outside the app and sends the click tracker.
        content.performClick();
        assertEquals("https://advertiser.example/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        waitUntil(() -> tracked("click", "n1"));
        // The stand-in answers HTTP 404 to the trackers: logged, not fatal.
        waitUntil(() -> ShadowLog.getLogsForTag("ADG").stream().anyMatch(log -> log.msg.startsWith("error tracker")));
        view.destroy();
    }

    @Test
    public void aNativeAdWithAnIntervalReloadsAfterIt() throws Exception {
        // A refresh of 300 makes the view request the location again, so two native ads arrive,
        // both with id n1.
        AdViewCore view = startNative(300);
        waitUntil(() -> recorder.events.size() == 2);
        assertEquals(2, server.requests.stream().filter(query -> "native".equals(query.get("location"))).count());
        assertEquals(((AdContent) recorder.events.get(1)).getId(), "n1");
        view.destroy();
    }

    @Test
    public void withNativeAdsOffANativeResponseTakesTheWebViewPath() throws Exception {
        AdViewCore view = newAdView("native");
        view.initViews();
        // The response is handled directly. Its html is loaded into the web view and no callback
        // fires, since no page is finished.
        new ResponseHandler(view, view.getWebView()).handleResponse(nativeAd("n2", 0));
        assertEquals("<p>ad</p>", shadowOf(view.getWebView()).getLastLoadDataWithBaseURL().data);
        assertTrue(recorder.events.isEmpty());
    }

    @Test
    public void missingKeysGiveTheAssetDefaults() throws Exception {
        JSONObject empty = new JSONObject();
        // Type 99 is not a known asset, so the later type 1 without text becomes the title with
        // "". An empty link gives no click trackers and an empty fallback URL.
        AdContent content = new AdContent(new JSONObject("{\"link\":{},\"assets\":[{\"type\":99,\"text\":\"unknown\"},{\"type\":1}]}"));
        assertEquals("", content.getTitle().getText());
        assertTrue(content.getLink().getClickTrackers().isEmpty());
        assertEquals("", content.getLink().getFallbackUrl());
        assertEquals(asList(0, 0, ""), asList(new ImageAsset(empty).getWidth(), new ImageAsset(empty).getHeight(), new ImageAsset(empty).getUrl()));
        assertEquals(asList("", ""), asList(new KeyValueItem(empty).getValue(), new KeyValueItem(empty).getLabel()));
        // Built from null JSON, the assets return null rather than the "" and 0 defaults of an
        // empty object.
        assertNull(new TextAsset(null).getText());
        assertNull(new LinkAsset(null).getUrl());
    }
}
