/*
 * Tests mediation entries, where the served JSON names an adapter class that the loader creates by
 * name. A working adapter's view replaces the web view, a network that times out is followed by
 * new requests with no callback, and a missing adapter class fails with COMMUNICATION_ERROR before
 * a request that names the failed entry.
 */
package com.misadex.ads.core;

import static com.misadex.ads.core.AdErrorCode.COMMUNICATION_ERROR;
import static com.misadex.ads.core.AdErrorCode.NO_AD;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adsdk.android.ads.mediation.MediationLoader;

import org.junit.Test;

public class MediationTest extends AdTestSupport {
    /**
     * Given to the loader as a class name, so the adapter is created by reflection.
     */
    private static final String ADAPTER = "stub.StandInNetworkAdapter";

    @Test
    public void theNetworkAdShowsInPlaceOfTheWebView() throws Exception {
        serve("mediation", "[{\"id\":\"m1\",\"adapter\":\"" + ADAPTER + "\",\"param\":\"unit-1\"}]");
        AdViewCore view = newAdView("mediation");
        view.start();
        // The loader checks readiness 15 seconds after the adapter starts.
        waitUntil(() -> recorder.events.contains("onReceiveAd"));
        assertEquals(asList("onReceiveAd"), recorder.events);
        // The web view is hidden, and child 0 of the view holds the network's own view, whose text
        // includes the param "unit-1".
        assertEquals(View.GONE, view.getWebView().getVisibility());
        ViewGroup container = (ViewGroup) view.getChildAt(0);
        assertEquals("Network ad unit-1", ((TextView) container.getChildAt(0)).getText().toString());
        view.destroy();
        // destroy removes the network view from the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aNetworkThatTimesOutIsFollowedByANewRequest() throws Exception {
        // Per the test's name, with this option the network times out, so no callback is recorded
        // while the view keeps requesting.
        serve("mediation", "[{\"id\":\"m1\",\"adapter\":\"" + ADAPTER + "\",\"option\":200}]");
        AdViewCore view = newAdView("mediation");
        view.start();
        waitUntil(() -> server.requests.size() >= 3);
        assertTrue(recorder.events.isEmpty());
        view.destroy();
    }

    @Test
    public void aMissingAdapterIsSkippedAndTheRequestsEnd() throws Exception {
        serve("mediation", "[{\"id\":\"m1\",\"adapter\":\"stub.MissingAdapter\"}]");
        AdViewCore view = newAdView("mediation");
        view.start();
        waitUntil(() -> recorder.events.contains(NO_AD));
        pause(500);
        // The adapter that cannot load gives COMMUNICATION_ERROR. The second request ends in
        // NO_AD, and no third request follows within the 500 ms pause.
        assertEquals(asList(COMMUNICATION_ERROR, "onFailedToReceiveAd", NO_AD, "onFailedToReceiveAd"), recorder.events);
        assertEquals(2, server.requests.size());
        // The second request names the failed entry "m1".
        assertEquals("m1", server.requests.get(1).get("failed"));
    }

    @Test
    public void aLoaderWithNoSizeStillCreatesItsAdapter() {
        // No size is set on the loader before initAdapter, and the adapter is still created.
        MediationLoader loader = new MediationLoader();
        loader.setContext(context);
        loader.setAdapterClassName(ADAPTER);
        assertTrue(loader.initAdapter());
    }
}
