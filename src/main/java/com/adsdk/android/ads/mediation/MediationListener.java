package com.adsdk.android.ads.mediation;

/**
 * Both callbacks default to doing nothing, so listeners override only what they need.
 */
public abstract class MediationListener {
    public void onTimeout() {
    }

    public void onReady() {
    }
}
