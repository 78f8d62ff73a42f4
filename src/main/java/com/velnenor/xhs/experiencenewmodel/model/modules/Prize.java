/*
 * Builds a prize in one of two shapes. fromJson makes a standalone prize with an id, an empty
 * range and null module fields. createPrizeFromJson makes a module with a range and an empty id.
 * Title and image are required in both, and description is optional, becoming "" via optString
 * when absent. getName and getTitle return the same value.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Prize extends Modules {

    private final static String JSON_PROPERTY_ID = "id";
    private final static String JSON_PROPERTY_PRIZE_RANGE = "prizeRange";
    private final static String JSON_PROPERTY_TITLE = "title";
    private final static String JSON_PROPERTY_DESCRIPTION = "description";
    private final static String JSON_PROPERTY_IMAGE_URL = "image";

    private final String mId;
    private final String mPrizeRange;
    private final String mTitle;
    private final String mDescription;
    private final String mImageUrl;

    /**
     * Reads id, title and image as required keys; any of them missing throws JSONException.
     */
    public static Prize fromJson(JSONObject json) throws JSONException {
        String id = json.getString(JSON_PROPERTY_ID);
        String title = json.getString(JSON_PROPERTY_TITLE);
        String description = json.optString(JSON_PROPERTY_DESCRIPTION);
        String image = json.getString(JSON_PROPERTY_IMAGE_URL);
        return new Prize(id, title, description, image);
    }

    /**
     * Has no explicit super call, so the protected no-arg Modules constructor runs.
     * getModulesType, getModulesList and getSubmitLink then return null for this shape.
     */
    private Prize(String id, String title, String description, String imageUrl) {
        mId = id;
        mTitle = title;
        mDescription = description;
        mImageUrl = imageUrl;
        mPrizeRange = "";
    }

    private Prize(ModulesType modulesType, List<Modules> modulesList, String submitLink,
            JSONObject json, String prizeRange, String title, String description, String imageUrl) {
        super(modulesType, modulesList, submitLink);
        mPrizeRange = prizeRange;
        mTitle = title;
        mDescription = description;
        mImageUrl = imageUrl;
        // The module shape has no id, so getId returns "" here instead of null.
        mId = "";
    }


    public static Prize createPrizeFromJson(ModulesType modulesType, List<Modules> modulesList,
            String submitLink, JSONObject json) throws JSONException {

        // prizeRange is required only in the module shape; the standalone shape never reads it.
        String prizeRange = json.getString(JSON_PROPERTY_PRIZE_RANGE);
        String title = json.getString(JSON_PROPERTY_TITLE);
        String description = json.optString(JSON_PROPERTY_DESCRIPTION);
        String imageUrl = json.getString(JSON_PROPERTY_IMAGE_URL);
        return new Prize(modulesType, modulesList, submitLink, json, prizeRange, title, description, imageUrl);
    }

    public String getId() {
        return mId;
    }

    public String getPrizeRange() {
        return mPrizeRange;
    }

    public String getName() {
        return mTitle;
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
