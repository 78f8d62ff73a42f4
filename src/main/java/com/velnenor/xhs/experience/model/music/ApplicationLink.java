/*
 * Builds an immutable record of an external application, with its title, icon and store link, from
 * one JSON object. Construction goes only through fromJson, which reads six string keys and passes
 * them to the private constructor; the getters return them unchanged.
 */
package com.velnenor.xhs.experience.model.music;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationLink {

    private final static String JSON_PROPERTY_TITLE = "title";
    private final static String JSON_PROPERTY_APPLICATION_TITLE = "application_title";
    private final static String JSON_PROPERTY_APPLICATION_DESCRIPTION = "application_desc";
    private final static String JSON_PROPERTY_APPLICATION_ICON = "application_icon";
    private final static String JSON_PROPERTY_APPLICATION_STORE_URL = "application_store_url";
    private final static String JSON_PROPERTY_APPLICATION_STORE_ICON = "application_store_icon";

    private final String mTitle;
    private final String mApplicationTitle;
    private final String mDescription;
    private final String mIconUrl;
    private final String mStoreUrl;
    private final String mStoreIconUrl;

    /**
     * Keys are read one after another, and the first required key that is missing stops the method
     * with a JSONException, so no partly filled object is ever returned. Of the six keys, only
     * application_desc may be absent.
     */
    public static ApplicationLink fromJson(JSONObject jsonObject)
            throws JSONException {

        String title = jsonObject
                .getString(JSON_PROPERTY_TITLE);

        String applicationTitle = jsonObject
                .getString(JSON_PROPERTY_APPLICATION_TITLE);

        //optional
        String applicationDescription = jsonObject
                .optString(JSON_PROPERTY_APPLICATION_DESCRIPTION);

        // The application_icon value becomes the icon URL, and the two store keys become the store
        // URL and the store icon URL.
        String applicationIcon = jsonObject
                .getString(JSON_PROPERTY_APPLICATION_ICON);

        String applicationStoreUrl = jsonObject
                .getString(JSON_PROPERTY_APPLICATION_STORE_URL);

        String applicationStoreIcon = jsonObject
                .getString(JSON_PROPERTY_APPLICATION_STORE_ICON);


        return new ApplicationLink(title, applicationTitle, applicationDescription, applicationIcon, applicationStoreUrl, applicationStoreIcon);
    }

    /**
     * Arguments are positional and all strings, so swapping two of them in fromJson would compile
     * yet mix up the fields.
     */
    private ApplicationLink(String title, String applicationTitle, String description, String iconUrl, String applicationStoreUrl, String applicationStoreIconUrl) {
        this.mTitle = title;
        this.mApplicationTitle = applicationTitle;
        this.mDescription = description;
        this.mIconUrl = iconUrl;
        this.mStoreUrl = applicationStoreUrl;
        this.mStoreIconUrl = applicationStoreIconUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getApplicationTitle() {
        return mApplicationTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getStoreUrl() {
        return mStoreUrl;
    }

    public String getStoreIconUrl() {
        return mStoreIconUrl;
    }
}
