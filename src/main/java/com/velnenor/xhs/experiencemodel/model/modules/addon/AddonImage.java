/*
 * Holds one image entry, a thumbnail URL and a full image URL, parsed from a JSON object by the
 * static factory. The private constructor keeps that factory as the only way to create one.
 */
package com.velnenor.xhs.experiencemodel.model.modules.addon;

import org.json.JSONException;
import org.json.JSONObject;

public class AddonImage {
    private static final String JSON_PROPERTY_IMAGE_THUMBNAIL_URL = "thumbnail";
    private static final String JSON_PROPERTY_IMAGE_URL = "image";

    private final String mThumbnailUrl;
    private final String mImageUrl;

    private AddonImage(String thumbnailUrl, String imageUrl) {
        mThumbnailUrl = thumbnailUrl;
        mImageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public static AddonImage getImageFromJson(JSONObject json) throws JSONException {

        // Both keys are required, and a missing one throws JSONException, which AddonImageList
        // lets propagate.
        String thumbnailUrl = json.getString(JSON_PROPERTY_IMAGE_THUMBNAIL_URL);
        String imageUrl = json.getString(JSON_PROPERTY_IMAGE_URL);

        return new AddonImage(thumbnailUrl, imageUrl);
    }
}
