/*
 * Pairs a thumbnail URL with a full-size URL, both required by fromJson. The pair never changes
 * after construction.
 */
package com.velnenor.xhs.experience.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo {

    private static final String JSON_PROPERTY_PHOTO_THUMBNAIL_URL = "thumbnail_url";

    private static final String JSON_PROPERTY_PHOTO_URL = "url";

    /**
     * Either key being absent makes getString throw JSONException, so no Photo exists with only
     * one URL.
     */
    public static Photo fromJson(JSONObject json) throws JSONException {
        String thumbnailUrl = json.getString(JSON_PROPERTY_PHOTO_THUMBNAIL_URL);
        String url = json.getString(JSON_PROPERTY_PHOTO_URL);
        return new Photo(thumbnailUrl, url);
    }

    private final String mThumbnailUrl;

    private final String mUrl;

    private Photo(String thumbnailUrl, String url) {
        mThumbnailUrl = thumbnailUrl;
        mUrl = url;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public String getUrl() {
        return mUrl;
    }
}
