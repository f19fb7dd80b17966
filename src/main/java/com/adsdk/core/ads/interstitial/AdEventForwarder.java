/*
 * Receives ad loading callbacks from the ad core and reposts each one as a task on the
 * interstitial's handler, so the matching task runs later on that handler's thread rather than
 * inside the caller's call.
 */
package com.adsdk.core.ads.interstitial;

import com.misadex.ads.core.AdErrorCode;
import com.misadex.ads.core.AdListener;

class AdEventForwarder extends AdListener {
    /**
     * Package-visible so the posted tasks can reach the interstitial's view, listener and handler
     * through the forwarder.
     */
    final Interstitial interstitial;

    AdEventForwarder(Interstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onFailedToReceiveAd() {
        this.interstitial.handler.post(new FailedTask(this));
    }

    @Override
    public void onFailedToReceiveAd(AdErrorCode errorCode) {
        this.interstitial.handler.post(new FailedWithCodeTask(this, errorCode));
    }

    @Override
    public void onReceiveAd() {
        this.interstitial.handler.post(new ReceiveAdTask(this));
    }

    @Override
    public void onReceiveFiller() {
        this.interstitial.handler.post(new ReceiveFillerTask(this));
    }

    @Override
    public void onNeedConnection() {
        this.interstitial.handler.post(new NoConnectionTask(this));
    }

    @Override
    public void onOpenUrl() {
        this.interstitial.handler.post(new OpenUrlTask(this));
    }
}
