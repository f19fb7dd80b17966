/*
 * Ad listener contract widened with a callback for when the interstitial closes.
 */
package com.adsdk.core.ads.interstitial;

import com.misadex.ads.core.AdListener;

public abstract class InterstitialCallback extends AdListener {
    public abstract void onCloseInterstitial();
}
