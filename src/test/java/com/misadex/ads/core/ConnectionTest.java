/*
 * Checks that AdViewCore waits for a network before loading. Offline, start reports
 * NEED_CONNECTION and sends no request. A connectivity broadcast then triggers exactly one load,
 * and the receiver is unregistered after that load and after stop.
 */
package com.misadex.ads.core;

import static com.misadex.ads.core.AdErrorCode.NEED_CONNECTION;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ConnectionTest extends AdTestSupport {
    @Test
    public void offlineItWaitsForTheConnectionThenLoadsOnce() throws Exception {
        serve("banner", "[{\"id\":\"b1\",\"html\":\"<p>ad</p>\"}]");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the view sees being offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        AdViewCore view = newAdView("banner");
        view.start();
        pause(300);
        assertEquals(asList(NEED_CONNECTION, "onNeedConnection"), recorder.events);
        assertTrue(server.requests.isEmpty());

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The view's receiver reacts to this broadcast by making its request.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> recorder.events.contains("onReceiveAd"), view);
        // A second broadcast makes no second request; the receiver is already unregistered after
        // the load.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pause(300);
        assertEquals(1, server.requests.size());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());

        // Going offline and requesting again may register a receiver, and stop must leave none
        // registered.
        shadowOf(manager).setActiveNetworkInfo(null);
        view.requestAd(view.getWebView());
        view.stop();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }
}
