/*
 * Parses one album track from a JSON object. The number and title are required, so getInt or
 * getString throws JSONException when either is missing, while the description falls back to an
 * empty string. The private constructor stores the three values in final fields, so a Track
 * returned by fromJson cannot change afterwards. Tracks come only from fromJson.
 */
package com.velnenor.xhs.experiencemodel.model.modules.offer.album;

import org.json.JSONException;
import org.json.JSONObject;

public class Track {
    private static final String JSON_PROPERTY_TRACK_NUMBER = "trackNumber";
    private static final String JSON_PROPERTY_TRACK_TITLE = "trackTitle";
    private static final String JSON_PROPERTY_TRACK_DESCRIPTION = "trackDescription";

    private final int mNumber;
    private final String mTitle;
    private final String mDescription;

    public static Track fromJson(final JSONObject jsonObject) throws JSONException {
        final int trackNumber = jsonObject.getInt(JSON_PROPERTY_TRACK_NUMBER);
        final String trackTitle = jsonObject.getString(JSON_PROPERTY_TRACK_TITLE);
        final String trackDescription =
                jsonObject.optString(JSON_PROPERTY_TRACK_DESCRIPTION);

        return new Track(trackNumber, trackTitle, trackDescription);
    }

    private Track(final int number, final String title, final String description) {
        mNumber = number;
        mTitle = title;
        mDescription = description;
    }

    public int getNumber() {
        return mNumber;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
