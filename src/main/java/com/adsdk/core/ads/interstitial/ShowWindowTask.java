/*
 * Shows the interstitial's popup over its activity when run, provided the interstitial still
 * exists, the activity window is attached, the ad has loaded and its view is not closed. A run
 * before loading only logs and shows nothing, while a missing window token counts as a failed open
 * and is reported to the listener as a close.
 */
package com.adsdk.core.ads.interstitial;

import android.view.Gravity;
import android.view.View;

import com.adsdk.core.ads.util.AdLogger;

import java.lang.ref.WeakReference;

class ShowWindowTask implements Runnable {
    /**
     * Weak, so a pending task does not keep the interstitial alive; once it has been collected,
     * run does nothing.
     */
    private WeakReference<Interstitial> reference;

    public ShowWindowTask(Interstitial interstitial) {
        this.reference = new WeakReference<>(interstitial);
    }

    public void run() {
        Interstitial interstitial = this.reference.get();
        if (interstitial != null) {
            View decorView = interstitial.activity.getWindow().getDecorView();
            // the popup can only be attached once the activity window has a token
            if (decorView.getWindowToken() != null) {
                if (interstitial.loaded) {
                    // Preparation happens before the view check, so the window is prepared even
                    // when a closed view keeps the popup from showing.
                    interstitial.prepareWindow();
                    if (interstitial.adView != null && !interstitial.adView.isClosed()) {
                        // No gravity and zero offsets place the popup at the window's top-left
                        // corner.
                        interstitial.popupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
                    }
                } else {
                    AdLogger.debug("Ad is not loaded yet. Window will be shown, after ad was loaded.");
                }
            } else {
                AdLogger.error("Failed to open the interstitial window.");
                if (interstitial.listener != null) {
                    interstitial.listener.onCloseInterstitial();
                }
            }
        }
    }
}
