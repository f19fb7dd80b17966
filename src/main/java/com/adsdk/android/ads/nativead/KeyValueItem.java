/*
 * Label and value pair built from the value, label and ext keys of a JSON object.
 */
package com.adsdk.android.ads.nativead;

import org.json.JSONObject;

public class KeyValueItem {
    private Object extra;
    private String label;
    private String value;

    public KeyValueItem(JSONObject asset) {
        // With null input every field stays null; a missing label or value becomes an empty string
        // through optString.
        if (asset != null) {
            this.value = asset.optString("value");
            this.label = asset.optString("label");
            this.extra = asset.opt("ext");
        }
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public Object getExtra() {
        return extra;
    }
}
