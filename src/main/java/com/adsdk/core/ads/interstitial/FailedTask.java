/*
 * Runs on the interstitial's handler after a failed load without an error code: it hides the ad
 * view, logs the failure and passes it on to the listener when one is set.
 */
package com.adsdk.core.ads.interstitial;

import android.view.View;

import com.adsdk.core.ads.util.AdLogger;

class FailedTask implements Runnable {
    private AdEventForwarder forwarder;

    FailedTask(AdEventForwarder adEventForwarder) {
        this.forwarder = adEventForwarder;
    }

    public void run() {
        // A failed ad takes no layout space.
        this.forwarder.interstitial.adView.setVisibility(View.GONE);
        AdLogger.debug("onFailedToReceiveAd");
        if (this.forwarder.interstitial.listener != null) {
            this.forwarder.interstitial.listener.onFailedToReceiveAd();
        }
    }
}
