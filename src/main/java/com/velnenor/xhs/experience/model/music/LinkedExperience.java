/*
 * Parses a reference to another experience, identified by linked_experience_id, into an immutable
 * record with titles, an optional description and an image URL. fromJson is the single entry point
 * and feeds the private constructor; the getters only return the stored strings.
 */
package com.velnenor.xhs.experience.model.music;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkedExperience {

    private final static String JSON_PROPERTY_TITLE = "title";
    private final static String JSON_PROPERTY_LINKED_EXPERIENCE_TITLE = "linked_experience_title";
    private final static String JSON_PROPERTY_LINKED_EXPERIENCE_DESCRIPTION = "description";
    private final static String JSON_PROPERTY_LINKED_EXPERIENCE_IMAGE_URL = "image_hires";
    private final static String JSON_PROPERTY_LINKED_EXPERIENCE_ID = "linked_experience_id";

    private final String mTitle;
    private final String mLinkTitle;
    private final String mDescription;
    private final String mImageUrl;
    private final String mId;

    /**
     * Requires linked_experience_id, title, linked_experience_title and image_hires; any one of
     * them throws JSONException if absent. Unlike the sibling models, the description here is read
     * from the key "description" rather than "desc".
     */
    public static LinkedExperience fromJson(JSONObject jsonObject)
            throws JSONException {

        String id = jsonObject
                .getString(JSON_PROPERTY_LINKED_EXPERIENCE_ID);

        String title = jsonObject
                .getString(JSON_PROPERTY_TITLE);

        String linkTitle = jsonObject
                .getString(JSON_PROPERTY_LINKED_EXPERIENCE_TITLE);

        //optional
        String description = jsonObject
                .optString(JSON_PROPERTY_LINKED_EXPERIENCE_DESCRIPTION);

        String imageUrl = jsonObject
                .getString(JSON_PROPERTY_LINKED_EXPERIENCE_IMAGE_URL);


        return new LinkedExperience(id, title, linkTitle, description, imageUrl);
    }

    /**
     * The id comes first in the argument list, matching the order in which fromJson reads it,
     * though its field is declared last.
     */
    private LinkedExperience(String id, String title, String linkTitle, String description, String imageUrl) {
        this.mId = id;
        this.mTitle = title;
        this.mLinkTitle = linkTitle;
        this.mDescription = description;
        this.mImageUrl = imageUrl;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLinkTitle() {
        return mLinkTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

}
