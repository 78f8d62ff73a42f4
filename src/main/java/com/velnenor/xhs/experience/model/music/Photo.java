/*
 * Holds one photo as a pair of URLs, the full image and its thumbnail, both required by fromJson.
 */
package com.velnenor.xhs.experience.model.music;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo {

    private final static String JSON_PROPERTY_PHOTO_URL = "photo_image";
    private final static String JSON_PROPERTY_PHOTO_THUMBNAIL_URL = "photo_thumbnail_image";

    private final String mUrl;
    private final String mThumbnailUrl;

    public static Photo fromJson(JSONObject jsonObject)
            throws JSONException
    {
        // A missing key throws JSONException. The constructor takes the thumbnail first and the
        // full URL second, so the call below keeps that order.
        String thumbnailUrl = jsonObject.getString(JSON_PROPERTY_PHOTO_THUMBNAIL_URL);
        String url = jsonObject.getString(JSON_PROPERTY_PHOTO_URL);
        return new Photo(thumbnailUrl, url);
    }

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
