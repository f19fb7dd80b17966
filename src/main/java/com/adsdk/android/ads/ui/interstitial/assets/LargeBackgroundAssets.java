/*
 * Background assets with four image names, chosen by the base class's one-based index. Index 1
 * gives the 001 image and 4 the 004, while 5 or more gives the generated fallback name.
 */
package com.adsdk.android.ads.ui.interstitial.assets;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LargeBackgroundAssets extends BackgroundAssetBase {

    public LargeBackgroundAssets(Context context) {
        super(context);
    }

    @Override
    public List<String> getImageNames() {
        List<String> imageNames = new ArrayList<>();
        imageNames.add("adg_interstitial_bg_315x300_001.png");
        imageNames.add("adg_interstitial_bg_315x300_002.png");
        imageNames.add("adg_interstitial_bg_315x300_003.png");
        imageNames.add("adg_interstitial_bg_315x300_004.png");
        return imageNames;
    }
}
