/*
 * One entry of a TrackList, read by fromJson with number and title required and description
 * optional. Fields are final and set once by the private constructor.
 */
package com.velnenor.xhs.experience.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Track {

    private static final String JSON_PROPERTY_TRACK_NUMBER = "number";

    private static final String JSON_PROPERTY_TRACK_TITLE = "title";

    private static final String JSON_PROPERTY_TRACK_DESCRIPTION = "description";

    public static Track fromJson(JSONObject json) throws JSONException {
        // The number is kept as a string, so its text is kept exactly as given and is never parsed
        // or checked as a number.
        String number = json.getString(JSON_PROPERTY_TRACK_NUMBER);
        String title = json.getString(JSON_PROPERTY_TRACK_TITLE);
        // optString gives an empty string when the description is absent.
        String description = json.optString(JSON_PROPERTY_TRACK_DESCRIPTION);
        return new Track(number, title, description);
    }

    private final String mNumber;

    private final String mTitle;

    private final String mDescription;

    private Track(String number, String title, String description) {

        mNumber = number;
        mTitle = title;
        mDescription = description;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
