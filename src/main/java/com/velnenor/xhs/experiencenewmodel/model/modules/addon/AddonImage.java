/*
 * Holds one image entry, a thumbnail URL and a full image URL, parsed from a JSON object;
 * AddonImageList builds its list from these.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.addon;

import org.json.JSONException;
import org.json.JSONObject;

public class AddonImage {

    private static final String JSON_PROPERTY_IMAGE_THUMBNAIL_URL = "thumbnail";
    private static final String JSON_PROPERTY_IMAGE_URL = "image";
    private final String mThumbnailUrl;
    private final String mImageUrl;

    /**
     * Both keys are required; a missing one throws JSONException to the caller.
     */
    public static AddonImage getImageFromJson(JSONObject jsonObject) throws JSONException {
        String thumbnailUrl = jsonObject.getString(JSON_PROPERTY_IMAGE_THUMBNAIL_URL);
        String imageUrl = jsonObject.getString(JSON_PROPERTY_IMAGE_URL);
        return new AddonImage(thumbnailUrl, imageUrl);
    }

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

}
