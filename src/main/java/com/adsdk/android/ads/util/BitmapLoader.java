package com.adsdk.android.ads.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the library's images, which ship as resources on its classpath.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    /**
     * Null when no image has that name.
     */
    public static Bitmap loadBitmap(Context context, String imageName) {
        // The name is a classpath resource path, not an Android resource id; try-with-resources
        // closes the stream.
        try (InputStream in = BitmapLoader.class.getClassLoader().getResourceAsStream(imageName)) {
            // decodeStream also gives null when the data is not a decodable image.
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            AdLogger.logWarning("cannot read " + imageName);
            return null;
        }
    }
}
