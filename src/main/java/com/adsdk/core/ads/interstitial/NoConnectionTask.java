/*
 * Posted when the ad core reports it needs a network connection: hides the ad view, logs the
 * event, then tells the listener, if one is set, through onNeedConnection.
 */
package com.adsdk.core.ads.interstitial;

import android.view.View;

import com.adsdk.core.ads.util.AdLogger;

class NoConnectionTask implements Runnable {
    private AdEventForwarder forwarder;

    NoConnectionTask(AdEventForwarder adEventForwarder) {
        this.forwarder = adEventForwarder;
    }

    public void run() {
        // Hidden before the listener is called.
        this.forwarder.interstitial.adView.setVisibility(View.GONE);
        AdLogger.debug("onNeedConnection");
        if (this.forwarder.interstitial.listener != null) {
            this.forwarder.interstitial.listener.onNeedConnection();
        }
    }
}
