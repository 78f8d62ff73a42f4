/*
 * Models an add-on that links to another experience by its ID, with a heading, the linked
 * experience's title, an optional description and an image URL. Modules are built only through the
 * static factory, and all fields are final, so values are fixed once parsed.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.addon;

import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddonLinkedExperience extends Modules {

    private static final String JSON_PROPERTY_LINKED_EXPERIENCE_ID = "linkedExperienceId";
    private static final String JSON_PROPERTY_TITLE = "title";
    private static final String JSON_PROPERTY_LINKED_EXPERIENCE_TITLE = "linkedExperienceTitle";
    private static final String JSON_PROPERTY_LINKED_EXPERIENCE_DESCRIPTION = "description";
    private static final String JSON_PROPERTY_LINKED_EXPERIENCE_IMAGE_URL = "image";

    /**
     * mTitle is the module's own heading from "title", while mLinkTitle comes from
     * "linkedExperienceTitle".
     */
    private final String mId;
    private final String mTitle;
    private final String mLinkTitle;
    private final String mDescription;
    private final String mImageUrl;

    /**
     * The ID, both titles and the image are required: getString throws JSONException for any
     * missing one and no module is made. The description falls back to an empty string through
     * optString.
     */
    public static AddonLinkedExperience createLinkedExperienceAddonFromJson(ModulesType type,
            List<Modules> subModules, String ordinal, JSONObject jsonObject) throws JSONException {
        String id = jsonObject.getString(JSON_PROPERTY_LINKED_EXPERIENCE_ID);
        String title = jsonObject.getString(JSON_PROPERTY_TITLE);
        String linkTitle = jsonObject.getString(JSON_PROPERTY_LINKED_EXPERIENCE_TITLE);
        String description = jsonObject.optString(JSON_PROPERTY_LINKED_EXPERIENCE_DESCRIPTION);
        String imageUrl = jsonObject.getString(JSON_PROPERTY_LINKED_EXPERIENCE_IMAGE_URL);
        return new AddonLinkedExperience(type, subModules, ordinal, id, title, linkTitle, description, imageUrl);
    }

    private AddonLinkedExperience(ModulesType type, List<Modules> subModules, String ordinal, String id,
            String title, String linkTitle, String description, String imageUrl) {
        super(type, subModules, ordinal);
        mId = id;
        mTitle = title;
        mLinkTitle = linkTitle;
        mDescription = description;
        mImageUrl = imageUrl;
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
