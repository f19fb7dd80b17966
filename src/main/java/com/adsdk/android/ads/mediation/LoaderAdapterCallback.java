/*
 * Adapter callback that keeps a reference to the loader that created it.
 */
package com.adsdk.android.ads.mediation;

class LoaderAdapterCallback extends AdapterCallback {
    private MediationLoader loader;

    LoaderAdapterCallback(MediationLoader loader) {
        this.loader = loader;
    }
}
