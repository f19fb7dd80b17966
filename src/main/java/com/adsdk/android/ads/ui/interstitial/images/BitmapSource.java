package com.adsdk.android.ads.ui.interstitial.images;

import android.content.Context;

import com.adsdk.android.ads.util.BitmapLoader;

/**
 * Shows the library image of the given name; with no such image it shows nothing.
 */
public class BitmapSource extends BitmapSourceBase {
    public BitmapSource(Context context, int width, int height, String imageName) {
        super(context, width, height);
        // The view keeps its fixed size even when loadBitmap returns null for a missing image.
        setImageBitmap(BitmapLoader.loadBitmap(context, imageName));
    }
}
