/*
 * Drawn-ad result handler. A loaded view schedules a refresh when the response has a positive
 * refresh interval and otherwise requests another ad at once. A blank view leads to a new request
 * only when autoReload is on.
 */
package com.misadex.ads.core;

class ReadyStateListener extends ViewStateCallbackAdapter {

    ReadyStateListener(AdViewCore adViewCore) {
        super(adViewCore);
    }

    @Override
    public void onLoadedView(AdViewCore adViewCore) {
        if (adViewCore.adResponse != null && adViewCore.adResponse.getRefreshInterval() > 0) {
            adViewCore.scheduleRefresh();
        } else {
            adViewCore.requestAd(adViewCore.getWebView());
        }
    }

    @Override
    public void onNotLoadedView(AdViewCore adViewCore) {
        if (adViewCore.autoReload) {
            adViewCore.requestAd(adViewCore.getWebView());
        }
    }
}
