/*
 * Handler task posted by ScheduledLoadTimer. It prepares the core for reloading and then requests
 * a new ad into the given web view.
 */
package com.misadex.ads.core;

import android.webkit.WebView;

class LoadViewTask implements Runnable {
    private AdViewCore viewCore;
    private WebView webView;

    LoadViewTask(AdViewCore adViewCore, WebView webView) {
        this.viewCore = adViewCore;
        this.webView = webView;
    }

    @Override
    public void run() {
        this.viewCore.prepareReload();
        this.viewCore.requestAd(this.webView);
    }
}
