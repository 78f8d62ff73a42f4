/*
 * Describes another experience that this one links to, read from JSON. fromJson requires id, title
 * and image_url and treats the description as optional. The private constructor keeps the
 * resulting fields unchanged after creation.
 */
package com.velnenor.xhs.experience.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkedExperience {

    private static final String JSON_PROPERTY_LINKED_EXPERIENCE_ID = "id";

    private static final String JSON_PROPERTY_LINKED_EXPERIENCE_TITLE = "title";

    private static final String JSON_PROPERTY_LINKED_EXPERIENCE_DESCRIPTION = "description";

    private static final String JSON_PROPERTY_LINKED_EXPERIENCE_IMAGE_URL = "image_url";

    /**
     * A missing id, title or image_url throws JSONException to the caller. A missing description
     * yields an empty string from optString rather than null.
     */
    public static LinkedExperience fromJson(JSONObject json) throws JSONException {
        String id = json.getString(JSON_PROPERTY_LINKED_EXPERIENCE_ID);
        String title = json.getString(JSON_PROPERTY_LINKED_EXPERIENCE_TITLE);
        String description = json.optString(JSON_PROPERTY_LINKED_EXPERIENCE_DESCRIPTION);
        String imageUrl = json.getString(JSON_PROPERTY_LINKED_EXPERIENCE_IMAGE_URL);
        return new LinkedExperience(id, title, description, imageUrl);
    }

    /**
     * The id is kept as the JSON string, so a numeric id in the JSON is read as its text.
     */
    private final String mId;

    private final String mTitle;

    private final String mDescription;

    private final String mImageUrl;

    private LinkedExperience(String id, String title, String description, String imageUrl) {

        mId = id;
        mTitle = title;
        mDescription = description;
        mImageUrl = imageUrl;
    }

    public String getId() {
        return mId;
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
}
