package com.misadex.ads.core;

/**
 * Whether ads load on a device without Google Play services.
 */
public enum FallbackMode {
    /**
     * NONE is AdViewCore's default, so each view must be set to ENABLE on its own, as
     * ExampleActivity does for both.
     */
    NONE,
    ENABLE
}
