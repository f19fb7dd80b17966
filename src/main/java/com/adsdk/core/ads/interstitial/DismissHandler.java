/*
 * Tells the interstitial's listener that the interstitial closed each time its popup window is
 * dismissed; with no listener set, the dismissal passes silently.
 */
package com.adsdk.core.ads.interstitial;

import android.widget.PopupWindow;

class DismissHandler implements PopupWindow.OnDismissListener {
    private Interstitial interstitial;

    DismissHandler(Interstitial interstitial) {
        this.interstitial = interstitial;
    }

    public void onDismiss() {
        if (this.interstitial.listener != null) {
            this.interstitial.listener.onCloseInterstitial();
        }
    }
}
