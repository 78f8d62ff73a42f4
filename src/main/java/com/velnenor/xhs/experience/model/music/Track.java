/*
 * Holds one entry of a track list: its number, its title and an optional description, all kept as
 * strings.
 */
package com.velnenor.xhs.experience.model.music;

import org.json.JSONException;
import org.json.JSONObject;

public class Track {

    private final static String JSON_PROPERTY_TRACK_NUMBER = "track_number";
    private final static String JSON_PROPERTY_TRACK_TITLE = "track_title";
    private final static String JSON_PROPERTY_TRACK_DESCRIPTION = "track_description";

    /**
     * Stored as the string read from track_number; no numeric conversion is done here, so ordering
     * or arithmetic is left to the caller.
     */
    private final String mNumber;
    private final String mTitle;
    private final String mDescription;

    public static Track fromJson(JSONObject jsonObject)
            throws JSONException
    {
        // track_number and track_title are required; track_description defaults to the empty
        // string when absent.
        String trackNumber = jsonObject.getString(JSON_PROPERTY_TRACK_NUMBER);
        String trackTitle  = jsonObject.getString(JSON_PROPERTY_TRACK_TITLE);
        String trackDescription = jsonObject.optString(JSON_PROPERTY_TRACK_DESCRIPTION);
        return new Track(trackNumber, trackTitle, trackDescription);
    }

    /**
     * Arguments come in the order in which fromJson reads them.
     */
    private Track(String trackNumber, String trackTitle, String trackDescription) {
        mNumber = trackNumber;
        mTitle = trackTitle;
        mDescription = trackDescription;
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
