/*
 * Holds one entry of a video list: a title, an optional description, a thumbnail URL and a video
 * URL, read from keys prefixed with video_ that differ from those MusicVideo uses.
 */
package com.velnenor.xhs.experience.model.music;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListItem {

    private final static String JSON_PROPERTY_VIDEO_TITLE = "video_title";
    private final static String JSON_PROPERTY_VIDEO_DESCRIPTION = "video_description";
    private final static String JSON_PROPERTY_VIDEO_THUMBNAIL_URL = "video_thumbnail_image";
    private final static String JSON_PROPERTY_VIDEO_URL = "video_video";

    private final String mTitle;
    private final String mDescription;
    private final String mThumbnailUrl;
    private final String mVideoUrl;

    /**
     * video_title, video_thumbnail_image and video_video are required and throw JSONException when
     * missing; video_description falls back to the empty string.
     */
    public static VideoListItem fromJson(JSONObject jsonObject)
            throws JSONException
    {
        String title = jsonObject.getString(JSON_PROPERTY_VIDEO_TITLE);
        String description = jsonObject.optString(JSON_PROPERTY_VIDEO_DESCRIPTION);
        String thumbnailUrl = jsonObject.getString(JSON_PROPERTY_VIDEO_THUMBNAIL_URL);
        String videoUrl = jsonObject.getString(JSON_PROPERTY_VIDEO_URL);
        return new VideoListItem(title, description, thumbnailUrl, videoUrl);
    }

    /**
     * Arguments follow the same order as the reads in fromJson, and all are strings, so swapping
     * two of them would still compile.
     */
    private VideoListItem(String title, String description, String thumbnailUrl, String videoUrl) {
        mTitle = title;
        mDescription = description;
        mThumbnailUrl = thumbnailUrl;
        mVideoUrl = videoUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }
}
