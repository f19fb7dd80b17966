/*
 * Text asset taking text and ext from a JSON object; null input leaves both null, and missing text
 * becomes an empty string.
 */
package com.adsdk.android.ads.nativead;

import org.json.JSONObject;

public class TextAsset {
    private Object extra;
    private String text;

    public TextAsset(JSONObject asset) {
        if (asset != null) {
            this.text = asset.optString("text");
            this.extra = asset.opt("ext");
        }
    }

    public String getText() {
        return text;
    }

    public Object getExtra() {
        return extra;
    }
}
