/*
 * Call-to-action banner assets: a 300 by 30 button with five image names. Indices 0 to 4 select a
 * listed image, and any other index falls back to the base class's generated name.
 */
package com.adsdk.android.ads.ui.interstitial.assets;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CtaBannerAssets extends ButtonAssetBase {

    public CtaBannerAssets(Context context) {
        super(context);
    }

    @Override
    public int getWidth() {
        return 300;
    }

    @Override
    public int getHeight() {
        return 30;
    }

    @Override
    public List<String> getImageNames() {
        // A new list is built on each call, with the names in index order.
        List<String> imageNames = new ArrayList<>();
        imageNames.add("adg_interstitial_cb_300x30_000.png");
        imageNames.add("adg_interstitial_cb_300x30_001.png");
        imageNames.add("adg_interstitial_cb_300x30_002.png");
        imageNames.add("adg_interstitial_cb_300x30_003.png");
        imageNames.add("adg_interstitial_cb_300x30_004.png");
        return imageNames;
    }
}
