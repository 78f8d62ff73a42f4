/*
 * Builds an immutable module that points to another experience by its id, carrying a heading, the
 * linked experience's title, an optional description and an image URL. The public static factory
 * reads these from a JSON object and hands them, with the module type and sub-modules, to a
 * private constructor. That constructor forwards the first two to the superclass and stores the
 * rest in final fields exposed by getters.
 */
package com.velnenor.xhs.experiencemodel.model.modules.addon;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddonLinkedExperience extends Modules {

    private static final String JSON_PROPERTY_LINKED_EXPERIENCE_ID = "linkedExperienceId";
    private static final String JSON_PROPERTY_TITLE = "title";
    private static final String JSON_PROPERTY_LINKED_EXPERIENCE_TITLE = "linkedExperienceTitle";
    private static final String JSON_PROPERTY_LINKED_EXPERIENCE_DESCRIPTION = "description";
    private static final String JSON_PROPERTY_LINKED_EXPERIENCE_IMAGE_URL = "image";

    private final String mId;
    private final String mTitle;
    private final String mLinkTitle;
    private final String mDescription;
    private final String mImageUrl;

    public static AddonLinkedExperience createLinkedExperienceAddonFromJson(
            ModulesType modulesType, List<Modules> subModules, JSONObject json)
                    throws JSONException {

        // The id, both titles and the image URL are required, and getString throws JSONException
        // for a missing key, so no partial object is returned.
        String id = json.getString(JSON_PROPERTY_LINKED_EXPERIENCE_ID);
        String title = json.getString(JSON_PROPERTY_TITLE);
        String linkTitle = json.getString(JSON_PROPERTY_LINKED_EXPERIENCE_TITLE);
        // The description, read from the key "description", is optional and defaults to an empty
        // string.
        String description = json.optString(JSON_PROPERTY_LINKED_EXPERIENCE_DESCRIPTION);
        String imageUrl = json.getString(JSON_PROPERTY_LINKED_EXPERIENCE_IMAGE_URL);

        return new AddonLinkedExperience(
                modulesType, subModules, id, title, linkTitle, description, imageUrl);
    }

    private AddonLinkedExperience(ModulesType modulesType, List<Modules> subModules, String id,
            String title, String linkTitle, String description, String imageUrl)
                    throws JSONException {

        super(modulesType, subModules);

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
