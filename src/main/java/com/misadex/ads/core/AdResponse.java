package com.misadex.ads.core;

import com.adsdk.android.ads.nativead.AdContent;

import org.json.JSONObject;

/**
 * One answer of the ad server: no ad, an HTML ad, a native ad or a mediation adapter.
 */
class AdResponse {
    private final JSONObject json;

    AdResponse(JSONObject json) {
        this.json = json;
    }

    String getId() {
        // A missing id gives an empty string, so responses without an id share one entry in
        // ResponseTracker.
        return json.optString("id");
    }

    boolean hasNoAd() {
        // A missing key gives false, which counts as an ad.
        return json.optBoolean("noad");
    }

    boolean isInvalid() {
        // An empty html string counts as no body, so a response needs html, a native key or an
        // adapter name to be valid.
        return getBodyHtml().isEmpty() && !isNativeAd() && !isMediation();
    }

    boolean isNativeAd() {
        return json.has("native");
    }

    boolean isMediation() {
        return !getAdapterName().isEmpty();
    }

    String getBodyHtml() {
        return json.optString("html");
    }

    String getPrefixHtml() {
        return json.optString("prefix");
    }

    /**
     * Milliseconds until the next ad; 0 when the response gives none.
     */
    long getRefreshInterval() {
        // A value that is not a number also gives 0, and scheduleRefresh then starts no refresh.
        return json.optLong("refresh");
    }

    String getAdapterName() {
        return json.optString("adapter");
    }

    /**
     * The network's ad unit id.
     */
    String getAdapterParam() {
        return json.optString("param");
    }

    /**
     * Milliseconds to wait for the network's ad before a new request; 0 waits for readiness.
     */
    int getAdapterOption() {
        return json.optInt("option");
    }

    /**
     * The network's tracking id.
     */
    String getAdapterExtra() {
        return json.optString("extra");
    }

    AdContent getNativeAd() {
        // Each call builds a new AdContent, and each one enters AdContent's waiting map under its
        // id.
        return new AdContent(json.optJSONObject("native"));
    }
}
