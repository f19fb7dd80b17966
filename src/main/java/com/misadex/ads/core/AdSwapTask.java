/*
 * Handler task for a refresh tick. It checks whether the back view, or the main view when no back
 * view is used, has drawn an ad, and AdSwapCallback reacts to the result.
 */
package com.misadex.ads.core;

import android.webkit.WebView;

class AdSwapTask implements Runnable {
    private AdViewCore viewCore;

    AdSwapTask(AdViewCore adViewCore) {
        this.viewCore = adViewCore;
    }

    @Override
    public void run() {
        WebView view = this.viewCore.useBackWebView ? this.viewCore.getBackWebView() : this.viewCore.getWebView();
        this.viewCore.checkAd(view, new AdSwapCallback(this.viewCore));
        // Without a back view, the next refresh is scheduled at once, whatever the check finds.
        if (!this.viewCore.useBackWebView) {
            this.viewCore.scheduleRefresh();
        }
    }
}
