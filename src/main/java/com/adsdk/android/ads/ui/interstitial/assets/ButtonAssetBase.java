/*
 * Builds a close-button bitmap source for the index set by setIndex, at the subclass's fixed width
 * and height. The image name comes from the subclass list, with a generated name used when the
 * index falls outside that list.
 */
package com.adsdk.android.ads.ui.interstitial.assets;

import android.content.Context;

import com.adsdk.android.ads.ui.interstitial.images.BitmapSource;
import com.adsdk.android.ads.ui.interstitial.images.BitmapSourceBase;

import java.util.List;

public abstract class ButtonAssetBase {
    private Context context;
    /**
     * Zero-based, unlike the background index, and it defaults to the first name.
     */
    private int index = 0;

    public ButtonAssetBase(Context context) {
        this.context = context;
    }

    public abstract int getWidth();

    public void setIndex(int index) {
        this.index = index;
    }

    public abstract int getHeight();

    public String buildFileName(int index) {
        return "adg_interstitial_close_button_" + formatIndex(index) + ".png";
    }

    public String formatIndex(int index) {
        return 100 <= index && index < 1000 ? "" + index : "xxx";
    }

    public abstract List<String> getImageNames();

    public Context getContext() {
        return context;
    }

    public BitmapSourceBase createAsset() {
        BitmapSourceBase result;
        List<String> names = getImageNames();
        try {
            // Index 4 on a five-name list picks the last entry. Index 5, or any negative index,
            // falls back to adg_interstitial_close_button_xxx.png.
            String imageName = names.get(index);
            result = new BitmapSource(getContext(), getWidth(), getHeight(), imageName);
        } catch (IndexOutOfBoundsException e) {
            result = new BitmapSource(context, getWidth(), getHeight(), buildFileName(index));
        }
        return result;
    }
}
