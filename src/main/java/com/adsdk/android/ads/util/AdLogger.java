/*
 * Writes debug and warning messages to the Android log under the tag ADG.
 */
package com.adsdk.android.ads.util;

import android.util.Log;

public final class AdLogger {
    private static final String TAG = "ADG";

    private AdLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }
}
