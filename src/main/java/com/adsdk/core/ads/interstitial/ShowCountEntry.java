/*
 * Holds one key's show count with an optional cap, and turns itself into the comma-separated text
 * the store saves and later parses back.
 */
package com.adsdk.core.ads.interstitial;

class ShowCountEntry {
    boolean enabled;
    int limit;
    private int showCount;

    public ShowCountEntry(int showCount, int limit, boolean enabled) {
        this.showCount = showCount;
        this.limit = limit;
        this.enabled = enabled;
    }

    int getShowCount() {
        return showCount;
    }

    /**
     * While enabled, the limit stops windows once the count reaches it.
     */
    boolean allowsShow() {
        // Example: enabled with limit 3 allows counts 0 to 2 and blocks at 3; while disabled, any
        // count is allowed.
        return !enabled || showCount < limit;
    }

    @Override
    public String toString() {
        return showCount + "," + limit + "," + enabled;
    }
}
