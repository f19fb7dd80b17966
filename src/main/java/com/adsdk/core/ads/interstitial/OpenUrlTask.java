/*
 * Posted when the ad core opens a URL; logs it and forwards onOpenUrl to any set listener, leaving
 * the view as it is.
 */
package com.adsdk.core.ads.interstitial;

import com.adsdk.core.ads.util.AdLogger;

class OpenUrlTask implements Runnable {
    private AdEventForwarder forwarder;

    OpenUrlTask(AdEventForwarder adEventForwarder) {
        this.forwarder = adEventForwarder;
    }

    public void run() {
        AdLogger.debug("onOpenUrl");
        if (this.forwarder.interstitial.listener != null) {
            this.forwarder.interstitial.listener.onOpenUrl();
        }
    }
}
