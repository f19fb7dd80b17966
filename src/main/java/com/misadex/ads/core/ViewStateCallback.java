package com.misadex.ads.core;

/**
 * Result of a check whether a web view shows an ad.
 */
interface ViewStateCallback {
    /**
     * checkAd calls this when adDrawn is true after its check, and calls onNotLoaded otherwise.
     */
    void onLoaded();

    void onNotLoaded();
}
