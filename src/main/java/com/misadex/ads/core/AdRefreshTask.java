/*
 * Runnable that asks the core to load its next ad when a handler runs it.
 */
package com.misadex.ads.core;

class AdRefreshTask implements Runnable {
    private AdViewCore viewCore;

    AdRefreshTask(AdViewCore adViewCore) {
        this.viewCore = adViewCore;
    }

    @Override
    public void run() {
        this.viewCore.loadNext();
    }
}
