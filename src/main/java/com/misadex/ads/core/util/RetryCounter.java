package com.misadex.ads.core.util;

/**
 * Counts consecutive failures. A limit of 0 or less is never passed.
 */
public class RetryCounter {
    private final int limit;
    private int count;

    public RetryCounter(int limit) {
        this.limit = limit;
    }

    public void increment() {
        count++;
    }

    public boolean isExceeded() {
        // With a limit of 2, the third increment is the first to exceed it.
        return limit > 0 && count > limit;
    }

    public void reset() {
        count = 0;
    }
}
