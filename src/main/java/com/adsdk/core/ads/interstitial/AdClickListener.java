/*
 * Routes each click on the view it is attached to into the interstitial's handleClick.
 */
package com.adsdk.core.ads.interstitial;

import android.view.View;

class AdClickListener implements View.OnClickListener {
    private Interstitial interstitial;

    AdClickListener(Interstitial interstitial) {
        this.interstitial = interstitial;
    }

    public void onClick(View view) {
        this.interstitial.handleClick();
    }
}
