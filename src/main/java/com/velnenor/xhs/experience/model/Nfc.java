package com.velnenor.xhs.experience.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The NFC tags that unlock an experience: {"name": "...", "tags": [{"tag": "..."}]}.
 */
public class Nfc {
    private final String mName;
    private final List<String> mTags;

    private Nfc(String name, List<String> tags) {
        mName = name;
        mTags = tags;
    }

    /**
     * "tags" is required, and each entry needs a "tag" string.
     */
    public static Nfc createFromJson(JSONObject json) throws JSONException {
        JSONArray tagsJson = json.getJSONArray("tags");
        List<String> tags = new ArrayList<String>(tagsJson.length());
        for (int i = 0; i < tagsJson.length(); i++) {
            tags.add(tagsJson.getJSONObject(i).getString("tag"));
        }
        return new Nfc(json.optString("name"), tags);
    }
}
