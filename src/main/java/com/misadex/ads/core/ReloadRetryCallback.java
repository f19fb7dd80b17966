/*
 * Reload callback bound to one web view; when invoked, it makes the core reload that same view.
 */
package com.misadex.ads.core;

import android.webkit.WebView;

import com.misadex.ads.core.util.ReloadCallback;

class ReloadRetryCallback implements ReloadCallback {
    private AdViewCore viewCore;
    private WebView webView;

    ReloadRetryCallback(AdViewCore adViewCore, WebView webView) {
        this.viewCore = adViewCore;
        this.webView = webView;
    }

    @Override
    public void onReload() {
        viewCore.reload(this.webView);
    }
}
