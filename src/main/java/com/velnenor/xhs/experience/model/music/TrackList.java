/*
 * Parses a titled list of tracks together with its legal terms, campaign id, logo and redeem link.
 * fromJson reads the scalar fields, turns the tracks array into Track objects in array order, and
 * hands everything to the private constructor.
 */
package com.velnenor.xhs.experience.model.music;

import com.velnenor.xhs.util.json.JsonStringReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackList {

    private static final String JSON_PROPERTY_TITLE               = "title";
    private static final String JSON_PROPERTY_TRACK_LIST_TRACKS   = "tracks";
    private static final String JSON_PROPERTY_TRACK_LIST_LOGO_URL = "logo";
    private static final String JSON_PROPERTY_LEGAL_TERMS         = "legal_terms_conditions";
    private static final String JSON_PROPERTY_CAMPAIGN_ID         = "campaign_id";
    private static final String JSON_PROPERTY_REDEEM_URL          = "redeem";

    private final String mTitle;
    private final String mLegalTerms;
    private final String mCampaignId;
    private final String mRedeemUrl;
    private final String mLogoUrl;
    private final ArrayList<Track> mTracks;

    /**
     * The keys title, legal_terms_conditions, campaign_id and tracks are required and throw
     * JSONException when absent, and logo defaults to the empty string. Unlike the photo and video
     * lists, a missing tracks array fails the whole parse instead of giving a null list.
     */
    public static TrackList fromJson(JSONObject jsonObject) throws JSONException {

        String title = jsonObject
                .getString(JSON_PROPERTY_TITLE);

        String legalTerms = jsonObject
                .getString(JSON_PROPERTY_LEGAL_TERMS);

        String campaignId = jsonObject
                .getString(JSON_PROPERTY_CAMPAIGN_ID);

        // The redeem value is read through the shared JsonStringReader helper rather than through
        // getString or optString.
        String redeemUrl = JsonStringReader.readString(jsonObject, JSON_PROPERTY_REDEEM_URL);

        String logoUrl = jsonObject
                .optString(JSON_PROPERTY_TRACK_LIST_LOGO_URL);

        JSONArray trackListArray = jsonObject
                .getJSONArray(JSON_PROPERTY_TRACK_LIST_TRACKS);

        // An empty tracks array yields an empty list, and any element that fails Track.fromJson
        // aborts the whole list.
        ArrayList<Track> tracks = new ArrayList<Track>(trackListArray.length());

        for (int i = 0; i < trackListArray.length(); i++) {
            JSONObject track = trackListArray.getJSONObject(i);
            Track var = Track.fromJson(track);
            tracks.add(var);
        }

        return new TrackList(title, legalTerms, campaignId, redeemUrl, logoUrl, tracks);
    }

    private TrackList(String title, String legalTerms, String campaignId, String redeemUrl, String logoUrl, ArrayList<Track> tracks) {
        this.mTitle = title;
        this.mLegalTerms = legalTerms;
        this.mCampaignId = campaignId;
        this.mRedeemUrl = redeemUrl;
        this.mLogoUrl = logoUrl;
        this.mTracks = tracks;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLegalTerms() {
        return mLegalTerms;
    }

    public String getCampaignId() {
        return mCampaignId;
    }

    public String getRedeemUrl(){ return mRedeemUrl; }

    /**
     * True only for a non-null, non-empty value: null gives false, "" gives false, and any other
     * string gives true. The text itself is not checked as a URL.
     */
    public boolean hasRedeemUrl() { return isValidUrl(mRedeemUrl); }

    private boolean isValidUrl(String url) {
        return url == null || url.isEmpty() ? false : true;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public List<Track> getTracks() {
        return mTracks;
    }

}
