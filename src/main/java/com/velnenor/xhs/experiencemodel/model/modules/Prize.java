package com.velnenor.xhs.experiencemodel.model.modules;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represent the Prize module in the Challenge model.
 */
public class Prize extends Modules {

    private final String mPrizeRange;
    private final String mTitle;
    private final String mDescription;
    private final String mImageUrl;
    private final String mId;

    private static final String JSON_PROPERTY_PRIZE_RANGE = "prizeRange";
    private static final String JSON_PROPERTY_TITLE = "title";
    private static final String JSON_PROPERTY_DESCRIPTION = "description";
    private static final String JSON_PROPERTY_IMAGE_URL = "image";
    private static final String JSON_PROPERTY_ID = "id";

    /**
     * Create a new instance of Prize from the given JSON object.
     *
     * @param json The Json object representation of Prize.
     * @return A new Prize instance
     * @throws JSONException if a required json property is missing
     */
    public static Prize fromJson(JSONObject json) throws JSONException {
        // Id, title and image are required and throw JSONException when absent. The description is
        // optional and becomes an empty string when missing.
        String id = json.getString(JSON_PROPERTY_ID);
        String title = json.getString(JSON_PROPERTY_TITLE);
        String description = json.optString(JSON_PROPERTY_DESCRIPTION);
        String imageUrl = json.getString(JSON_PROPERTY_IMAGE_URL);

        return new Prize(id, title, description, imageUrl);
    }

    /**
     * This constructor serves fromJson only. No module type or parent round is passed on, and the
     * prize range is set to empty because that json is not read for it.
     */
    private Prize(String id, String title, String description, String imageUrl) {
        mId = id;
        mTitle = title;
        mDescription = description;
        mImageUrl = imageUrl;
        mPrizeRange = "";
    }

    /**
     * This constructor serves createPrizeFromJson only. The id is set to empty because a prize
     * inside a round is not read for an id.
     */
    private Prize(ModulesType moduleType, List<Modules> parentChallengeRound, String prizeRange,
                  String title, String description, String imageUrl) throws JSONException {
        super(moduleType, parentChallengeRound);
        mPrizeRange = prizeRange;
        mTitle = title;
        mDescription = description;
        mImageUrl = imageUrl;
        mId = "";
    }

    /**
     * Create a Prize instance (a prize within the Challenge's prizes
     * array) from a given JSON object as part of the parent modules created based on a Challenge
     *
     * @param moduleType The module's type
     * @param parentChallengeRound List of the parent challenge round's modules
     * @param prizeJson The json object representing the prize
     * @return A new Prize instance
     * @throws JSONException if a required json property is missing
     */
    public static Prize createPrizeFromJson(ModulesType moduleType,
                                            List<Modules> parentChallengeRound,
                                            JSONObject prizeJson) throws JSONException {

        // Here the prize range is required and the id is not read, the reverse of fromJson.
        String prizeRange = prizeJson.getString(JSON_PROPERTY_PRIZE_RANGE);
        String title = prizeJson.getString(JSON_PROPERTY_TITLE);
        String description = prizeJson.optString(JSON_PROPERTY_DESCRIPTION);
        String imageUrl = prizeJson.getString(JSON_PROPERTY_IMAGE_URL);

        return new Prize(moduleType,
                         parentChallengeRound,
                         prizeRange,
                         title,
                         description,
                         imageUrl);
    }

    /**
     * The id is an empty string for prizes built by createPrizeFromJson.
     */
    public String getId() {
        return mId;
    }

    /**
     * Get the prize's prize range
     *
     * @return The prize's prize range
     */
    public String getPrizeRange() {
        return mPrizeRange;
    }

    /**
     * Get the prize's name
     *
     * @return The prize's name
     */
    public String getName() {
        return mTitle;
    }

    /**
     * Get the prize's title
     *
     * @return The prize's title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Get the prize's description.
     *
     * @return The prize's description
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Get the prize's image url.
     *
     * @return The prize's image url
     */
    public String getImageUrl() {
        return mImageUrl;
    }
}
