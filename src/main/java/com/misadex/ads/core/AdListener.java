package com.misadex.ads.core;

/**
 * Callbacks of an ad view. Every one does nothing by default, so a listener overrides only what it
 * needs.
 */
public abstract class AdListener {
    /**
     * AdViewCore.showMediationAd reports a shown mediation ad through this callback.
     */
    public void onReceiveAd() {
    }

    /**
     * A native ad, given as its AdContent.
     */
    public void onReceiveAd(Object nativeAd) {
    }

    public void onFailedToReceiveAd() {
    }

    /**
     * AdViewCore reports NEED_CONNECTION and COMMUNICATION_ERROR through this callback.
     */
    public void onFailedToReceiveAd(AdErrorCode errorCode) {
    }

    public void onReceiveFiller() {
    }

    public void onNeedConnection() {
    }

    public void onOpenUrl() {
    }

    /**
     * Consecutive failures allowed before they come as EXCEED_LIMIT; 0 means no limit.
     */
    public int getFailedLimit() {
        return 0;
    }
}
