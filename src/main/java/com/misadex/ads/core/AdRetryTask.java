/*
 * Runs on the core handler after CheckNoAdTask and acts on its adDrawn result. A drawn ad lowers
 * the filler count and reports loaded. Otherwise the check is rescheduled until maxRetryCount
 * attempts are used, and then the response is marked failed and reported as filler.
 */
package com.misadex.ads.core;

import android.webkit.WebView;

class AdRetryTask implements Runnable {
    private AdRetryTimerTask task;
    private AdViewCore viewCore;
    private WebView webView;

    AdRetryTask(AdRetryTimerTask adRetryTimerTask, AdViewCore adViewCore, WebView webView) {
        this.task = adRetryTimerTask;
        this.viewCore = adViewCore;
        this.webView = webView;
    }

    @Override
    public void run() {
        try {
            if (this.viewCore.adDrawn) {
                // The filler count goes down by one but never below zero.
                this.viewCore.fillerCount = this.viewCore.fillerCount > 0 ? this.viewCore.fillerCount - 1 : 0;
                this.task.callback.onLoaded();
            } else if (this.task.retryCount < this.viewCore.maxRetryCount - 1) {
                this.viewCore.checkAdDrawn(this.webView, this.task.callback, this.task.retryCount + 1, this.viewCore.retryDelay);
            } else {
                this.viewCore.fillerCount++;
                this.viewCore.responseTracker.markFailed(this.viewCore.adResponse);
                this.task.callback.onNotLoaded();
                this.viewCore.listener.onFailedToReceiveAd(AdErrorCode.RECEIVED_FILLER);
            }
        } catch (NullPointerException e) {
        }
    }
}
