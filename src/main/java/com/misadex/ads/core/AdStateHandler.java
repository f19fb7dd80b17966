/*
 * Mediation listener that shows the mediation ad once it is ready. On timeout it falls back to
 * requesting an ad into the core's main web view.
 */
package com.misadex.ads.core;

import com.adsdk.android.ads.mediation.MediationListener;

class AdStateHandler extends MediationListener {
    private AdViewCore viewCore;

    AdStateHandler(AdViewCore adViewCore) {
        this.viewCore = adViewCore;
    }

    @Override
    public void onReady() {
        viewCore.showMediationAd();
    }

    @Override
    public void onTimeout() {
        viewCore.requestAd(viewCore.getWebView());
    }
}
