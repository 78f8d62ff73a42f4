/*
 * Parses one entry of a lottery's "prizes" array into a value object with final fields. Because
 * the constructor is private, fromJson is the only way to create a Prize.
 */
package com.velnenor.xhs.experience.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class representing Prizes JSON Object
 */
public class Prize {

    private static final String JSON_PROPERTY_ID = "id";
    private static final String JSON_PROPERTY_TITLE = "title";
    private static final String JSON_PROPERTY_DESCRIPTION = "description";
    private static final String JSON_PROPERTY_IMAGE_URL = "image";

    private final String mId;
    private final String mTitle;
    private final String mDescription;
    private final String mImageUrl;

    /**
     * <pre>
     *  "prizes": [
     *             {
     *              "id": "...",
     *              "title": "Lottery Prize Title",
     *              "description": "Lottery Prize Description",
     *              "image": "..."
     *            }
     * ]
     * </pre>
     */
    public static Prize fromJson(JSONObject prizeJson) throws JSONException {
        // The id, title and image are required and throw JSONException when missing; only the
        // description falls back to an empty string.
        String id = prizeJson.getString(JSON_PROPERTY_ID);
        String title = prizeJson.getString(JSON_PROPERTY_TITLE);
        String description = prizeJson.optString(JSON_PROPERTY_DESCRIPTION);
        String imageUrl = prizeJson.getString(JSON_PROPERTY_IMAGE_URL);
        return new Prize(id, title, description, imageUrl);
    }

    private Prize(String id, String title, String description, String imageUrl) {
        this.mId = id;
        this.mTitle = title;
        this.mDescription = description;
        this.mImageUrl = imageUrl;
    }

    public String getId(){
        return mId;
    }

    /**
     * Exposes the JSON "title" value under the name getName.
     */
    public String getName() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
