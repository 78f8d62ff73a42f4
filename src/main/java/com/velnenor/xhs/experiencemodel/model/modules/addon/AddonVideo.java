/*
 * Holds one video entry, with a title, optional description, thumbnail URL and video URL, built
 * from a JSON object by the static fromJson factory. It does not extend Modules and serves as an
 * element of AddonVideoList. The private constructor only stores the values in final fields.
 */
package com.velnenor.xhs.experiencemodel.model.modules.addon;

import org.json.JSONException;
import org.json.JSONObject;

public class AddonVideo {

    private static final String JSON_PROPERTY_VIDEO_THUMBNAIL_URL = "thumbnail";
    private static final String JSON_PROPERTY_VIDEO_TITLE = "title";
    private static final String JSON_PROPERTY_VIDEO_URL = "videoUrl";
    private static final String JSON_PROPERTY_VIDEO_DESCRIPTION = "description";

    private final String mTitle;
    private final String mDescription;
    private final String mThumbnailUrl;
    private final String mVideoUrl;

    public static AddonVideo fromJson(JSONObject json) throws JSONException {

        // Title, thumbnail and videoUrl are required and throw JSONException when missing; only
        // the description falls back to an empty string through optString.
        String title = json.getString(JSON_PROPERTY_VIDEO_TITLE);
        String description = json.optString(JSON_PROPERTY_VIDEO_DESCRIPTION);
        String thumbnailUrl = json.getString(JSON_PROPERTY_VIDEO_THUMBNAIL_URL);
        String videoUrl = json.getString(JSON_PROPERTY_VIDEO_URL);

        return new AddonVideo(title, description, thumbnailUrl, videoUrl);
    }

    private AddonVideo(String title, String description, String thumbnailUrl, String videoUrl) {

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
