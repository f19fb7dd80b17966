/*
 * Writes debug and warning messages to the Android log under the single tag "ADG", which
 * BannerTest and NativeAdTest read back.
 */
package com.misadex.ads.core.util;

import android.util.Log;

public final class AdLogger {
    private static final String TAG = "ADG";

    private AdLogger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
