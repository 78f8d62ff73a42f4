/*
 * Holds one application entry read from JSON. fromJson reads title, icon, store URL and store icon
 * as required strings and the description as optional, then calls the private constructor.
 * Instances are therefore built only by that factory, and their final fields never change
 * afterward.
 */
package com.velnenor.xhs.experience.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationLink {

    private static final String JSON_PROPERTY_APPLICATION_TITLE = "title";

    private static final String JSON_PROPERTY_APPLICATION_DESCRIPTION = "description";

    private static final String JSON_PROPERTY_APPLICATION_ICON = "icon";

    private static final String JSON_PROPERTY_APPLICATION_STORE_URL = "store_url";

    private static final String JSON_PROPERTY_APPLICATION_STORE_ICON = "store_icon";

    /**
     * If any required key is missing, getString throws JSONException out to the caller and no
     * object is built. A missing description becomes an empty string through optString.
     */
    public static ApplicationLink fromJson(JSONObject json) throws JSONException {
        String title = json.getString(JSON_PROPERTY_APPLICATION_TITLE);
        String description = json.optString(JSON_PROPERTY_APPLICATION_DESCRIPTION);
        String iconUrl = json.getString(JSON_PROPERTY_APPLICATION_ICON);
        String storeUrl = json.getString(JSON_PROPERTY_APPLICATION_STORE_URL);
        String storeIconUrl = json.getString(JSON_PROPERTY_APPLICATION_STORE_ICON);
        return new ApplicationLink(title, description, iconUrl, storeUrl, storeIconUrl);
    }

    private final String mTitle;

    private final String mDescription;

    private final String mIconUrl;

    private final String mStoreUrl;

    private final String mStoreIconUrl;

    /**
     * Stores the values as given, without checks, so they hold whatever fromJson read.
     */
    private ApplicationLink(String title, String description, String iconUrl, String storeUrl, String storeIconUrl) {

        mTitle = title;
        mDescription = description;
        mIconUrl = iconUrl;
        mStoreUrl = storeUrl;
        mStoreIconUrl = storeIconUrl;
    }

    public String getTitle() {
        return mTitle;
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
