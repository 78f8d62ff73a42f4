/*
 * Holds one video entry, with its title, optional description, thumbnail URL and video URL, parsed
 * from a JSON object; AddonVideoList builds its list from these.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.addon;

import org.json.JSONException;
import org.json.JSONObject;

public class AddonVideo {

    private static final String JSON_PROPERTY_VIDEO_TITLE = "title";
    private static final String JSON_PROPERTY_VIDEO_DESCRIPTION = "description";
    private static final String JSON_PROPERTY_VIDEO_THUMBNAIL_URL = "thumbnail";
    private static final String JSON_PROPERTY_VIDEO_URL = "videoUrl";

    private final String mTitle;
    private final String mDescription;
    private final String mThumbnailUrl;
    private final String mVideoUrl;

    /**
     * Title, thumbnail and video URL are required, so a missing one throws JSONException to the
     * caller; the description becomes an empty string when absent.
     */
    public static AddonVideo fromJson(JSONObject jsonObject) throws JSONException {
        String title = jsonObject.getString(JSON_PROPERTY_VIDEO_TITLE);
        // Description is optional.
        String description = jsonObject.optString(JSON_PROPERTY_VIDEO_DESCRIPTION);
        String thumbnailUrl = jsonObject.getString(JSON_PROPERTY_VIDEO_THUMBNAIL_URL);
        String videoUrl = jsonObject.getString(JSON_PROPERTY_VIDEO_URL);
        return new AddonVideo(title, description, thumbnailUrl, videoUrl);
    }

    /**
     * Private, so instances come only from fromJson.
     */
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
