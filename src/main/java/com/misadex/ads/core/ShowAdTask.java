/*
 * Handler task that starts loading an ad into a web view, calling prepareLoad, initViews,
 * prepareRequest and startLoad in that order. It proceeds only if PlayServicesChecker reports
 * availability or a fallback mode other than NONE is set; otherwise it just logs a warning.
 */
package com.misadex.ads.core;

import android.webkit.WebView;

import com.misadex.ads.core.util.AdLogger;
import com.misadex.ads.core.util.PlayServicesChecker;

class ShowAdTask implements Runnable {
    private AdViewCore viewCore;
    private WebView webView;

    ShowAdTask(AdViewCore adViewCore, WebView webView) {
        this.viewCore = adViewCore;
        this.webView = webView;
    }

    @Override
    public void run() {
        if (PlayServicesChecker.isAvailable() || this.viewCore.fallbackMode != FallbackMode.NONE) {
            this.viewCore.prepareLoad();
            this.viewCore.initViews();
            this.viewCore.prepareRequest();
            this.viewCore.startLoad(this.webView);
            return;
        }
        AdLogger.warn("Please get the Google Play services SDK to show ads");
    }
}
