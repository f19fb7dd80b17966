package com.misadex.ads.core;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The ids of responses that failed to show, sent with each request so that the server skips them.
 */
class ResponseTracker {
    /**
     * LinkedHashSet keeps the marking order and drops repeats, so marks a, b, a are sent as "a,b".
     */
    private final Set<String> failedIds = new LinkedHashSet<>();

    void markFailed(AdResponse response) {
        failedIds.add(response.getId());
    }

    void reset() {
        failedIds.clear();
    }

    /**
     * A response that was already marked failed means the server started its list again, so the
     * old marks no longer apply.
     */
    boolean isNewResponse(AdResponse response) {
        return failedIds.contains(response.getId());
    }

    String getFailedIds() {
        // An empty set gives an empty string.
        return String.join(",", failedIds);
    }
}
