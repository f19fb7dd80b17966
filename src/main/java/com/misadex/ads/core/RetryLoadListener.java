/*
 * Drawn-ad result handler for plain page loads. A loaded view needs no action, and a blank one
 * requests a new ad into the main view when autoReload is on.
 */
package com.misadex.ads.core;

class RetryLoadListener extends ViewStateCallbackAdapter {

    @Override
    public void onLoadedView(AdViewCore adViewCore) {
    }

    RetryLoadListener(AdViewCore adViewCore) {
        super(adViewCore);
    }

    @Override
    public void onNotLoadedView(AdViewCore adViewCore) {
        if (adViewCore.autoReload) {
            adViewCore.requestAd(adViewCore.getWebView());
        }
    }
}
