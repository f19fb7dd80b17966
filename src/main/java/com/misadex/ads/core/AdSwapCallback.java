/*
 * Result handler for the refresh check. With a back web view, a loaded ad is swapped to the front
 * and the next refresh is scheduled. When nothing loaded, a refresh is scheduled only if
 * autoReload is on.
 */
package com.misadex.ads.core;

import com.misadex.ads.core.util.AdLogger;

class AdSwapCallback extends ViewStateCallbackAdapter {
    @Override
    public void onLoadedView(AdViewCore adViewCore) {
        if (adViewCore.useBackWebView) {
            adViewCore.swapWebViews();
            adViewCore.scheduleRefresh();
        }
    }

    @Override
    public void onNotLoadedView(AdViewCore adViewCore) {
        AdLogger.debug("backWebView is not able to load the ad yet.");
        if (adViewCore.autoReload) {
            adViewCore.scheduleRefresh();
        }
    }

    AdSwapCallback(AdViewCore adViewCore) {
        super(adViewCore);
    }
}
