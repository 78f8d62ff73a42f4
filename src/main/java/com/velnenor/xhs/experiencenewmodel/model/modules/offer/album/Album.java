/*
 * Parses one album from JSON into immutable fields plus a list of Track objects built by
 * Track.fromJson. createAlbumFromJson requires the download URL and campaign id and reads the
 * other strings as optional. It sets the logo after construction because the constructor takes no
 * logo. The caller's description goes to Modules, while the album's own description key is stored
 * separately and returned by getDescription.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.offer.album;

import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Album extends Modules {
    private final static String JSON_PROPERTY_CAMPAIGN_ID = "campaignId";
    private final static String JSON_PROPERTY_ALBUM_IMAGE = "image";
    private final static String JSON_PROPERTY_ALBUM_LOGO = "logo";
    private final static String JSON_PROPERTY_DESCRIPTION = "description";
    private final static String JSON_PROPERTY_REDEEM_URL = "downloadUrl";
    private final static String JSON_PROPERTY_ALBUM_TITLE = "albumTitle" ;
    private final static String JSON_PROPERTY_ALBUM_ARTIST = "albumArtist";
    private final static String JSON_PROPERTY_TRACK_LIST_TRACKS = "tracks";

    private final String mRedeemUrl;
    private final String mDescription;
    private final String mAlbumTitle;
    private final String mArtist;
    private final String mCampaignId;
    private final String mImageUrl;
    /**
     * Not final because the factory assigns it after the constructor returns; it stays null when
     * the JSON has no logo key.
     */
    private String logoUrl;
    private final ArrayList<Track> mTracks;

    public static Album createAlbumFromJson(ModulesType modulesType, List<Modules> modulesList, String description, JSONObject json) throws JSONException {
        // The redeem URL comes from the downloadUrl key and, like campaignId below, is required: a
        // missing key throws JSONException.
        String redeemUrl = json.getString(JSON_PROPERTY_REDEEM_URL);
        String albumdescription = json.optString(JSON_PROPERTY_DESCRIPTION);
        String title = json.optString(JSON_PROPERTY_ALBUM_TITLE);
        String artist = json.optString(JSON_PROPERTY_ALBUM_ARTIST);
        String campaignId = json.getString(JSON_PROPERTY_CAMPAIGN_ID);
        String albumImage = json.optString(JSON_PROPERTY_ALBUM_IMAGE);
        // An explicit null fallback, unlike the other optional keys, which fall back to an empty
        // string.
        String logo = json.optString(JSON_PROPERTY_ALBUM_LOGO, null);

        // Starts empty, so an album without a tracks key still returns a non-null, empty list.
        ArrayList<Track> tracks = new ArrayList<>();
        if(json.has(JSON_PROPERTY_TRACK_LIST_TRACKS)) {
            JSONArray trackArray = json.getJSONArray(JSON_PROPERTY_TRACK_LIST_TRACKS);
            // Replaced with a list sized to the array; a track that fails to parse throws and
            // aborts the whole album.
            tracks = new ArrayList<>(trackArray.length());
            for (int i = 0; i < trackArray.length(); i++) {
                tracks.add(Track.fromJson(trackArray.getJSONObject(i)));
            }
        }

        Album album = new Album(modulesType, modulesList, description, redeemUrl, albumdescription, title, artist, campaignId, albumImage, tracks);
        album.logoUrl = logo;
        return album;
    }

    private Album(ModulesType modulesType, List<Modules> modulesList, String description, String redeemUrl,
                  String albumDescription, String title, String artist, String campaignId, String albumImage, ArrayList<Track> tracks) {
        super(modulesType, modulesList, description);

        mRedeemUrl = redeemUrl;
        mDescription = albumDescription;
        mAlbumTitle = title;
        mArtist = artist;
        mCampaignId = campaignId;
        mImageUrl = albumImage;
        mTracks = tracks;

    }

    public String getRedeemUrl() {
        return mRedeemUrl;
    }

    /**
     * True only for a non-null, non-empty URL.
     */
    public boolean hasRedeemUrl() {return isValidUrl(mRedeemUrl);}

    private boolean isValidUrl(String url) {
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

    /** @return the albumCover or null if it doesn't exist. */
    public String getAlbumCover() {
        return mImageUrl;
    }

    /**
     * Returns the internal list itself, so changes a caller makes show up in this album.
     */
    public List<Track> getTracks() {
        return mTracks;
    }

    /** @return the logoUrl or null if it doesn't exist. */
    public String getLogoUrl() {
        return logoUrl;
    }
}
