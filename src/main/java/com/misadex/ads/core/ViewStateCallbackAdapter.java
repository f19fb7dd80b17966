/*
 * Base for drawn-ad result handlers. It holds the core weakly and turns the plain onLoaded and
 * onNotLoaded callbacks into onLoadedView and onNotLoadedView with the core passed in. If the core
 * has been collected, neither subclass method runs, so results that arrive after release are
 * dropped.
 */
package com.misadex.ads.core;

import java.lang.ref.WeakReference;

abstract class ViewStateCallbackAdapter implements ViewStateCallback {
    private WeakReference<AdViewCore> coreRef;

    public abstract void onLoadedView(AdViewCore adViewCore);

    public abstract void onNotLoadedView(AdViewCore adViewCore);

    ViewStateCallbackAdapter(AdViewCore adViewCore) {
        this.coreRef = new WeakReference<>(adViewCore);
    }

    @Override
    public void onLoaded() {
        AdViewCore adViewCore = this.coreRef.get();
        if (adViewCore != null) {
            onLoadedView(adViewCore);
        }
    }

    @Override
    public void onNotLoaded() {
        AdViewCore adViewCore = this.coreRef.get();
        if (adViewCore != null) {
            onNotLoadedView(adViewCore);
        }
    }
}
