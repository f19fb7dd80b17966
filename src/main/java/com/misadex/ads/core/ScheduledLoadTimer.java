/*
 * Timer task for the native ad refresh. It holds the core and target web view weakly and, when
 * fired, posts a LoadViewTask to the core handler so the reload runs there. It cancels itself once
 * the core is collected.
 */
package com.misadex.ads.core;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class ScheduledLoadTimer extends TimerTask {
    private final WeakReference<AdViewCore> coreRef;
    private final WeakReference<WebView> webViewRef;

    public ScheduledLoadTimer(AdViewCore adViewCore, WebView webView) {
        this.coreRef = new WeakReference<>(adViewCore);
        this.webViewRef = new WeakReference<>(webView);
    }

    @Override
    public void run() {
        AdViewCore adViewCore = this.coreRef.get();
        // Only a collected core cancels the task; a collected web view still posts, and
        // LoadViewTask receives null.
        WebView webView = this.webViewRef.get();
        if (adViewCore == null) {
            cancel();
        } else {
            adViewCore.handler.post(new LoadViewTask(adViewCore, webView));
        }
    }
}
