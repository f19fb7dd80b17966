/*
 * Posted when the ad core delivers a filler; logs it and calls the listener's onReceiveFiller when
 * one is set, leaving the view's visibility unchanged.
 */
package com.adsdk.core.ads.interstitial;

import com.adsdk.core.ads.util.AdLogger;

class ReceiveFillerTask implements Runnable {
    private AdEventForwarder forwarder;

    ReceiveFillerTask(AdEventForwarder adEventForwarder) {
        this.forwarder = adEventForwarder;
    }

    public void run() {
        AdLogger.debug("onReceiveFiller");
        if (this.forwarder.interstitial.listener != null) {
            this.forwarder.interstitial.listener.onReceiveFiller();
        }
    }
}
