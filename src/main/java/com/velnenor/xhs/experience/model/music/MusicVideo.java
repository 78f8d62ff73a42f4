/*
 * Reads a single video into an immutable record with a title, short and long descriptions, a
 * preview image URL and a video URL. fromJson is the only way in and passes the values to the
 * private constructor; the getters return them as stored.
 */
package com.velnenor.xhs.experience.model.music;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicVideo {

    private final static String JSON_PROPERTY_VIDEO_TITLE = "title";
    private final static String JSON_PROPERTY_VIDEO_DESCRIPTION = "desc";
    private final static String JSON_PROPERTY_VIDEO_IMAGE_URL = "image_hires";
    private final static String JSON_PROPERTY_VIDEO_URL = "video_url";
    private final static String JSON_PROPERTY_VIDEO_LONG_DESCRIPTION = "desc_long";

    private final String mTitle;
    private final String mDescription;
    private final String mImageUrl;
    private final String mVideoUrl;
    private final String mLongDescription;

    /**
     * The keys title, image_hires and video_url are required and throw JSONException when absent.
     * The keys desc and desc_long are optional and fall back to the empty string, so a caller can
     * test them with isEmpty rather than a null check.
     */
    public static MusicVideo fromJson(JSONObject jsonObject)
            throws JSONException
    {
        String title = jsonObject.getString(JSON_PROPERTY_VIDEO_TITLE);
        String description  = jsonObject.optString(JSON_PROPERTY_VIDEO_DESCRIPTION);
        String imageUrl = jsonObject.getString(JSON_PROPERTY_VIDEO_IMAGE_URL);
        String videoUrl = jsonObject.getString(JSON_PROPERTY_VIDEO_URL);
        String longDescription = jsonObject.optString(JSON_PROPERTY_VIDEO_LONG_DESCRIPTION);
        return new MusicVideo(title, description, imageUrl, videoUrl, longDescription);
    }

    /**
     * Argument order matches the order in which fromJson reads the keys.
     */
    private MusicVideo(String title, String description, String imageUrl, String videoUrl, String longDescription) {
        this.mTitle = title;
        this.mDescription = description;
        this.mImageUrl = imageUrl;
        this.mVideoUrl = videoUrl;
        this.mLongDescription = longDescription;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public String getLongDescription() { return mLongDescription; }
}
