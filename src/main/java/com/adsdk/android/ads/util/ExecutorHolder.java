package com.adsdk.android.ads.util;

/**
 * The timer helpers of the ad core, under the name this package's callers use.
 */
public final class ExecutorHolder extends com.misadex.ads.core.util.ExecutorHolder {
    /**
     * The private constructor means it is never instantiated; callers use the inherited static
     * helpers.
     */
    private ExecutorHolder() {
    }
}
