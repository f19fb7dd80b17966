/*
 * Response listener for a tracker request that logs the tracker URL on both error and success. A
 * successful result is cast to String and otherwise not used.
 */
package com.adsdk.android.ads.nativead;

import com.adsdk.android.ads.util.AdLogger;
import com.adsdk.android.ads.util.ResponseListener;

final class TrackerCallback implements ResponseListener {
    private String trackingUrl;

    TrackerCallback(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    @Override
    public final void onError(Exception e) {
        AdLogger.log("error tracker: " + this.trackingUrl);
    }

    @Override
    public final void onSuccess(Object result) {
        logCall((String) result);
    }

    public final void logCall(String result) {
        AdLogger.log("call tracker: " + this.trackingUrl);
    }
}
