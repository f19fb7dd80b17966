/*
 * Posted after an ad loads; logs the event and calls the listener's onReceiveAd when a listener is
 * set, without touching the view's visibility.
 */
package com.adsdk.core.ads.interstitial;

import com.adsdk.core.ads.util.AdLogger;

class ReceiveAdTask implements Runnable {
    private AdEventForwarder forwarder;

    ReceiveAdTask(AdEventForwarder adEventForwarder) {
        this.forwarder = adEventForwarder;
    }

    public void run() {
        AdLogger.debug("onReceiveAd");
        if (this.forwarder.interstitial.listener != null) {
            this.forwarder.interstitial.listener.onReceiveAd();
        }
    }
}
