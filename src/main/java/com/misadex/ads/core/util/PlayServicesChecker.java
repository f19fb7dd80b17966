package com.misadex.ads.core.util;

public final class PlayServicesChecker {
    private PlayServicesChecker() {
    }

    /**
     * True when the host app ships Google Play services' advertising id client.
     */
    public static boolean isAvailable() {
        try {
            // A lookup by name keeps Play services out of the compile-time dependencies.
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
