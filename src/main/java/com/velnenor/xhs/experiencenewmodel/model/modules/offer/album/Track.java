/*
 * Parses one album track from JSON into an immutable number, title and description.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.offer.album;

import org.json.JSONException;
import org.json.JSONObject;

public class Track {
    private static final String JSON_PROPERTY_TRACK_DESCRIPTION = "trackDescription";
    private static final String JSON_PROPERTY_TRACK_NUMBER = "trackNumber";
    private static final String JSON_PROPERTY_TRACK_TITLE = "trackTitle";

    private final String mDescription;
    private final int mNumber;
    private final String mTitle;

    public static Track fromJson(JSONObject json) throws JSONException {
        // Number and title are required: getInt and getString throw JSONException when the key is
        // missing, and getInt also throws when the value can't be read as a number.
        int trackNumber = json.getInt(JSON_PROPERTY_TRACK_NUMBER);
        String title = json.getString(JSON_PROPERTY_TRACK_TITLE);
        // Optional; empty string when absent.
        String trackDescription = json.optString(JSON_PROPERTY_TRACK_DESCRIPTION);

        return new Track(trackNumber, title, trackDescription);
    }

    private Track(int number, String name, String description) {
        mNumber = number;
        mTitle = name;
        mDescription = description;
    }

    public int getNumber() {return mNumber;}
    public String getTitle() {return mTitle;}
    public String getDescription() {return mDescription;}
}
