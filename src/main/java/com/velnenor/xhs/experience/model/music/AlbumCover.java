/*
 * Turns one JSON object into an immutable album cover record of four strings. The static fromJson
 * is the only way to build one, because the constructor is private, and the getters just return
 * the stored values.
 */
package com.velnenor.xhs.experience.model.music;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumCover {

    private final static String JSON_PROPERTY_VIDEO_URL = "video_url";
    private final static String JSON_PROPERTY_TITLE = "title";
    private final static String JSON_PROPERTY_IMAGE_URL = "image_hires";
    private final static String JSON_PROPERTY_DESCRIPTION = "desc";

    private final String mVideoUrl;
    private final String mTitle;
    private final String mImageUrl;
    private final String mDescription;

    /**
     * Title and image_hires must be present or getString throws JSONException. The keys video_url
     * and desc are optional and become the empty string when absent, so neither getter returns
     * null for a missing key.
     */
    public static AlbumCover fromJson(JSONObject jsonObject) throws JSONException {
        String videoUrl = jsonObject.optString(JSON_PROPERTY_VIDEO_URL);
        String title = jsonObject.getString(JSON_PROPERTY_TITLE);
        String imageUrl = jsonObject.getString(JSON_PROPERTY_IMAGE_URL);
        String description = jsonObject.optString(JSON_PROPERTY_DESCRIPTION);

        return new AlbumCover(videoUrl, title, imageUrl, description);
    }

    private AlbumCover(String videoUrl, String title, String imageUrl, String description) {
        this.mVideoUrl = videoUrl;
        this.mTitle = title;
        this.mImageUrl = imageUrl;
        this.mDescription = description;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getDescription() {
        return mDescription;
    }
}
