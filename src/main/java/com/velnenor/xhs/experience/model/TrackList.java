/*
 * Reads a logo URL and an ordered array of tracks from JSON. Each array element goes through
 * Track.fromJson in index order, so list order matches the JSON array.
 */
package com.velnenor.xhs.experience.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackList {

    private static final String JSON_PROPERTY_TRACK_LIST_LOGO_URL = "logo";

    private static final String JSON_PROPERTY_TRACK_LIST_TRACKS = "tracks";

    public static TrackList fromJson(JSONObject json) throws JSONException {
        String logoUrl = json.getString(JSON_PROPERTY_TRACK_LIST_LOGO_URL);
        JSONArray tracksArray = json.getJSONArray(JSON_PROPERTY_TRACK_LIST_TRACKS);
        // Sized to the array length up front, so the loop adds without regrowing.
        ArrayList<Track> tracks = new ArrayList<Track>(tracksArray.length());
        for (int i = 0; i < tracksArray.length(); i++) {
            // If any one track lacks a required key, the JSONException escapes and the whole
            // TrackList fails, not just that track.
            tracks.add(Track.fromJson(tracksArray.getJSONObject(i)));
        }
        return new TrackList(logoUrl, tracks);
    }

    private final String mLogoUrl;

    private final ArrayList<Track> mTracks;

    private TrackList(String logoUrl, ArrayList<Track> tracks) {
        mLogoUrl = logoUrl;
        mTracks = tracks;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this TrackList.
     */
    public List<Track> getTracks() {
        return mTracks;
    }
}
