/*
 * Loads an interstitial background bitmap by a one-based index. Subclasses supply an ordered list
 * of image names, and an index past the end of that list falls back to a generated file name.
 */
package com.adsdk.android.ads.ui.interstitial.assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.adsdk.android.ads.util.BitmapLoader;

import java.util.List;

public abstract class BackgroundAssetBase {

    private Context context;

    public BackgroundAssetBase(Context context) {
        this.context = context;
    }

    public BitmapDrawable getBackgroundDrawable(int index) {
        // The index is one-based, so zero or a negative value returns null without loading
        // anything.
        if (index <= 0) {
            return null;
        }

        Bitmap bitmap = null;

        // Index 2 picks the second name. Index 5 on a four-name list throws and falls back to
        // adg_interstitial_background_xxx.png.
        int pos = index - 1;
        List<String> names = getImageNames();

        try {
            String imageName = names.get(pos);
            bitmap = BitmapLoader.loadBitmap(context, imageName);
        } catch (IndexOutOfBoundsException e) {
            bitmap = BitmapLoader.loadBitmap(context, getBackgroundFileName(index));
        }

        BitmapDrawable result = null;
        // No drawable is made when the loader returns no bitmap.
        if (bitmap != null) {
            result = new BitmapDrawable(context.getResources(), bitmap);
        }
        return result;
    }

    public abstract List<String> getImageNames();

    public String getBackgroundFileName(int index) {
        return "adg_interstitial_background_" + formatIndex(index) + ".png";
    }

    public String formatIndex(int index) {
        // Only the three-digit indices 100 to 999 appear literally; any other index becomes xxx.
        return 100 <= index && index < 1000 ? "" + index : "xxx";
    }
}
