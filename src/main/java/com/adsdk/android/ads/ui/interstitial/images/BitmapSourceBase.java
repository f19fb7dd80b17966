package com.adsdk.android.ads.ui.interstitial.images;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An image view of a fixed size in pixels.
 */
public abstract class BitmapSourceBase extends ImageView {
    protected BitmapSourceBase(Context context, int width, int height) {
        super(context);
        // A parent's addView without params then keeps this fixed size.
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }
}
