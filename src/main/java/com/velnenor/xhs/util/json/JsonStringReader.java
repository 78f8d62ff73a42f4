package com.velnenor.xhs.util.json;

import org.json.JSONObject;

/**
 * Reads optional strings from JSON.
 */
public final class JsonStringReader {

    private JsonStringReader() {
    }

    /**
     * The string under key, or null when the key is missing or JSON null (optString would give ""
     * or "null").
     */
    public static String readString(JSONObject json, String key) {
        if (json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }
}
