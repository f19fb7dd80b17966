/*
 * Timer task for one drawn-ad check. It holds the core and web view weakly and, when it fires,
 * posts the pixel check and then the retry decision to the core handler. AdRetryTask reads its
 * retryCount and callback to decide whether to try again and whom to notify.
 */
package com.misadex.ads.core;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class AdRetryTimerTask extends TimerTask {
    final ViewStateCallback callback;
    private final WeakReference<AdViewCore> coreRef;
    final int retryCount;
    private final WeakReference<WebView> webViewRef;

    public AdRetryTimerTask(AdViewCore adViewCore, WebView webView, ViewStateCallback viewStateCallback, int retryCount) {
        this.coreRef = new WeakReference<>(adViewCore);
        this.webViewRef = new WeakReference<>(webView);
        this.callback = viewStateCallback;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        AdViewCore adViewCore = this.coreRef.get();
        WebView webView = this.webViewRef.get();
        // If either referent is gone or no callback was given, the task cancels itself and nothing
        // is checked.
        if (adViewCore == null || webView == null || this.callback == null) {
            cancel();
        } else {
            // Work moves from the timer thread to the core handler: the view is checked, then the
            // result evaluated.
            adViewCore.handler.post(new CheckNoAdTask(adViewCore, webView));
            adViewCore.handler.post(new AdRetryTask(this, adViewCore, webView));
        }
    }
}
