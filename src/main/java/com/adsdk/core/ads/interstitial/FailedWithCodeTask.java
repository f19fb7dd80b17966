/*
 * Handles a failed load that carries an error code: run on the interstitial's handler, it hides
 * the ad view, logs the code's enum name and hands the same code to the listener if one is set.
 */
package com.adsdk.core.ads.interstitial;

import android.view.View;

import com.misadex.ads.core.AdErrorCode;
import com.adsdk.core.ads.util.AdLogger;

class FailedWithCodeTask implements Runnable {
    private AdEventForwarder forwarder;
    /**
     * Read by name in run, so a null code there would throw before the listener is reached.
     */
    private AdErrorCode errorCode;

    FailedWithCodeTask(AdEventForwarder adEventForwarder, AdErrorCode adErrorCode) {
        this.forwarder = adEventForwarder;
        this.errorCode = adErrorCode;
    }

    public void run() {
        // The view is hidden before the listener hears of the failure.
        this.forwarder.interstitial.adView.setVisibility(View.GONE);
        AdLogger.debug("onFailedToReceiveAd (code:" + this.errorCode.name() + ")");
        if (this.forwarder.interstitial.listener != null) {
            this.forwarder.interstitial.listener.onFailedToReceiveAd(this.errorCode);
        }
    }
}
