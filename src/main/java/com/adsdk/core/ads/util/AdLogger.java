/*
 * Writes debug and error messages to the Android log under the tag ADG.
 */
package com.adsdk.core.ads.util;

import android.util.Log;

public final class AdLogger {
    private static final String TAG = "ADG";

    private AdLogger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
