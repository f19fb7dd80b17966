/*
 * Click link built from JSON: a target url, a fallback url, ext data, and two tracker lists that
 * JsonParser converts from JSON arrays.
 */
package com.adsdk.android.ads.nativead;

import com.adsdk.android.ads.util.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;

public class LinkAsset {
    private ArrayList clickTrackers;
    private String fallbackUrl;
    private Object extra;
    private ArrayList postClickTrackers;
    private String url;

    public LinkAsset(JSONObject asset) {
        // With null input every field stays null, including both tracker lists.
        if (asset != null) {
            this.url = asset.optString("url");
            // The keys are case-sensitive, clicktrackers and postClicktrackers. When a key is
            // absent or not an array, optJSONArray passes null to parseArray.
            this.clickTrackers = JsonParser.parseArray(asset.optJSONArray("clicktrackers"));
            this.postClickTrackers = JsonParser.parseArray(asset.optJSONArray("postClicktrackers"));
            this.fallbackUrl = asset.optString("fallback");
            this.extra = asset.opt("ext");
        }
    }

    public String getUrl() {
        return url;
    }

    public ArrayList getClickTrackers() {
        return clickTrackers;
    }

    public ArrayList getPostClickTrackers() {
        return postClickTrackers;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public Object getExtra() {
        return extra;
    }
}
