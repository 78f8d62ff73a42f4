/*
 * Describes one video read from JSON. fromJson requires the title, the thumbnail URL and the video
 * URL and treats the description as optional. The private constructor stores them in final fields.
 */
package com.velnenor.xhs.experience.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Video {

    private static final String JSON_PROPERTY_VIDEO_TITLE = "title";

    private static final String JSON_PROPERTY_VIDEO_DESCRIPTION = "description";

    private static final String JSON_PROPERTY_VIDEO_THUMBNAIL_URL = "thumbnail_url";

    /**
     * The stream link is read from the key "video", not "url", unlike the key Photo uses.
     */
    private static final String JSON_PROPERTY_VIDEO_URL = "video";

    /**
     * A missing title, thumbnail_url or video key throws JSONException to the caller. A missing
     * description becomes an empty string through optString.
     */
    public static Video fromJson(JSONObject json) throws JSONException {
        String title = json.getString(JSON_PROPERTY_VIDEO_TITLE);
        String description = json.optString(JSON_PROPERTY_VIDEO_DESCRIPTION);
        String thumbnailUrl = json.getString(JSON_PROPERTY_VIDEO_THUMBNAIL_URL);
        String videoUrl = json.getString(JSON_PROPERTY_VIDEO_URL);
        return new Video(title, description, thumbnailUrl, videoUrl);
    }

    private final String mTitle;

    private final String mDescription;

    private final String mThumbnailUrl;

    private final String mVideoUrl;

    private Video(String title, String description, String thumbnailUrl, String videoUrl) {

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
