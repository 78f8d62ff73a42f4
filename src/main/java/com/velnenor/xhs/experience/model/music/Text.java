/*
 * Reads a text block, made of a required title and an optional long description, from one JSON
 * object.
 */
package com.velnenor.xhs.experience.model.music;

import org.json.JSONException;
import org.json.JSONObject;

public class Text {

    private final static String JSON_PROPERTY_TITLE = "title";
    private final static String JSON_PROPERTY_LONG_DESCRIPTION = "desc_long";

    private final String mTitle;
    private final String mLongDescription;

    public static Text fromJson(JSONObject jsonObject)
            throws JSONException
    {
        String title = jsonObject.getString(JSON_PROPERTY_TITLE);
        // desc_long falls back to the empty string, so getLongDescription never returns null for a
        // missing key, while a missing title throws JSONException from getString.
        String longDescription = jsonObject.optString(JSON_PROPERTY_LONG_DESCRIPTION);
        return new Text(title, longDescription);
    }

    private Text(String title, String longDescription) {
        mTitle = title;
        mLongDescription = longDescription;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLongDescription() {
        return mLongDescription;
    }
}
