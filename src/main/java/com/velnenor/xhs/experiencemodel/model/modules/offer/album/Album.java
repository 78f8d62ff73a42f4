/*
 * Builds an album offer module from JSON, including its track list. createAlbumFromJson requires
 * downloadUrl and campaignId, reads the other text keys as optional with empty-string defaults,
 * and parses each element of the optional tracks array through Track.fromJson. It then calls the
 * private constructor and sets logoUrl on the result. logoUrl is the only field set outside the
 * constructor and the only non-final one. Getters hand back fields as stored, and getTracks
 * returns the internal list itself, so changes made through it show in the album.
 */
package com.velnenor.xhs.experiencemodel.model.modules.offer.album;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Album extends Modules {
    private static final String JSON_PROPERTY_CAMPAIGN_ID = "campaignId";
    private static final String JSON_PROPERTY_ALBUM_ARTIST = "albumArtist";
    private static final String JSON_PROPERTY_ALBUM_TITLE = "albumTitle";
    private static final String JSON_PROPERTY_DESCRIPTION = "description";
    /**
     * The redeem link is read from the downloadUrl key, not from a key named redeemUrl.
     */
    private static final String JSON_PROPERTY_REDEEM_URL = "downloadUrl";
    private static final String JSON_PROPERTY_TRACK_LIST_TRACKS = "tracks";
    private static final String JSON_PROPERTY_ALBUM_IMAGE = "image";
    private static final String JSON_PROPERTY_ALBUM_LOGO = "logo";

    private final String mRedeemUrl;
    private final String mDescription;
    private final String mAlbumTitle;
    private final String mArtist;
    private final String mCampaignId;
    private final String mImageUrl;
    private final ArrayList<Track> mTracks;
    private String logoUrl;

    public static Album createAlbumFromJson(final ModulesType type,
            final List<Modules> moduleList, final JSONObject jsonObject) throws JSONException {
        final String redeemUrl = jsonObject.getString(JSON_PROPERTY_REDEEM_URL);
        final String description = jsonObject.optString(JSON_PROPERTY_DESCRIPTION);
        final String albumTitle = jsonObject.optString(JSON_PROPERTY_ALBUM_TITLE);
        final String artist = jsonObject.optString(JSON_PROPERTY_ALBUM_ARTIST);
        final String campaignId = jsonObject.getString(JSON_PROPERTY_CAMPAIGN_ID);
        final String imageUrl = jsonObject.optString(JSON_PROPERTY_ALBUM_IMAGE);
         final String logoUrl = jsonObject.optString(JSON_PROPERTY_ALBUM_LOGO);
        // Starts empty so an object without a tracks key still yields a non-null, empty list.
        ArrayList<Track> trackList = new ArrayList<>();
        if (jsonObject.has(JSON_PROPERTY_TRACK_LIST_TRACKS)) {
            final JSONArray trackJsonArray =
                    jsonObject.getJSONArray(JSON_PROPERTY_TRACK_LIST_TRACKS);

            // Replaced by a list sized to the array; if any element fails to parse, JSONException
            // propagates and no album is built.
            trackList = new ArrayList<>(trackJsonArray.length());

            // Keeps the JSON array order and does not sort by trackNumber, so tracks numbered 2
            // then 1 stay in that order.
            for (int i = 0; i < trackJsonArray.length(); i++) {
                final JSONObject trackJsonObject = trackJsonArray.getJSONObject(i);
                final Track newTrack = Track.fromJson(trackJsonObject);

                trackList.add(newTrack);
            }
        }


        final Album album = new Album(type, moduleList, redeemUrl, description, albumTitle, artist,
                campaignId, imageUrl, trackList);
        // Set here because the constructor takes no logo parameter, and it is done before the
        // return so callers get the album with its logo already filled in.
        album.logoUrl = logoUrl;
        return album;
    }

    private Album(final ModulesType type, final List<Modules> moduleList, final String redeemUrl,
            final String description, final String albumTitle, final String artist,
            final String campaignId, final String imageUrl, ArrayList<Track> trackList) {
        super(type, moduleList);
        mRedeemUrl = redeemUrl;
        mDescription = description;
        mAlbumTitle = albumTitle;
        mArtist = artist;
        mCampaignId = campaignId;
        mImageUrl = imageUrl;
        mTracks = trackList;
    }

    public String getRedeemUrl() {
        return mRedeemUrl;
    }

    public boolean hasRedeemUrl() {
        return isValidUrl(mRedeemUrl);
    }

    /**
     * Rules out only null and empty text, with no check of URL format.
     */
    private boolean isValidUrl(final String url) {
        return url != null && !url.isEmpty();
    }

    public String getDescription() {
        return mDescription;
    }

    public String getAlbumTitle() {
        return mAlbumTitle;
    }

    public String getArtist() {
        return mArtist;
    }

    public String getCampaignId() {
        return mCampaignId;
    }

    public String getAlbumCover() {
        return mImageUrl;
    }

    public List<Track> getTracks() {
        return mTracks;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

}
