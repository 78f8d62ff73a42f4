package com.velnenor.xhs.experiencemodel.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The NFC tags of an experience, read from the settings' "nfcTags" array. An experience that has
 * them must be unlocked by scanning a tag.
 */
public class Nfc {
    private final List<String> mTags;

    private Nfc(List<String> tags) {
        mTags = tags;
    }

    /**
     * Keeps the tags in array order. An entry that is not a string throws JSONException.
     */
    public static Nfc createFromJson(JSONArray json) throws JSONException {
        List<String> tags = new ArrayList<String>(json.length());
        for (int i = 0; i < json.length(); i++) {
            tags.add(json.getString(i));
        }
        return new Nfc(tags);
    }

    public boolean hasTag(String tag) {
        return mTags.contains(tag);
    }
}
