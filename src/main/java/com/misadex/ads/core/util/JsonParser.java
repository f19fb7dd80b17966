package com.misadex.ads.core.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {
    private JsonParser() {
    }

    /**
     * An unreadable body gives an empty object, which the response reads as invalid.
     */
    public static JSONObject parse(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            // Only the parser's message is logged, never the body itself.
            AdLogger.warn("unreadable response: " + e.getMessage());
            return new JSONObject();
        }
    }
}
