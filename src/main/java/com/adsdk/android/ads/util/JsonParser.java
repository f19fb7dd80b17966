package com.adsdk.android.ads.util;

import org.json.JSONArray;

import java.util.ArrayList;

public final class JsonParser {
    private JsonParser() {
    }

    /**
     * The array's values in order; a missing array gives an empty list.
     */
    public static ArrayList parseArray(JSONArray array) {
        ArrayList values = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            // opt keeps raw values, so entries may be strings, numbers, objects or
            // JSONObject.NULL.
            values.add(array.opt(i));
        }
        return values;
    }
}
