/*
 * Image asset built from the url, w, h and ext keys of a JSON object.
 */
package com.adsdk.android.ads.nativead;

import org.json.JSONObject;

public class ImageAsset {
    private Object extra;
    private int height;
    private String url;
    private int width;

    public ImageAsset(JSONObject asset) {
        // With null input every field keeps its default: null url and extra, zero width and
        // height. Missing keys give the opt defaults, such as an empty url string and 0 for w.
        if (asset != null) {
            this.url = asset.optString("url");
            this.width = asset.optInt("w");
            this.height = asset.optInt("h");
            this.extra = asset.opt("ext");
        }
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Object getExtra() {
        return extra;
    }
}
