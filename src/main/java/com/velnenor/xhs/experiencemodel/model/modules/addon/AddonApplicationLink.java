/*
 * Builds an immutable module describing an application to link to: a heading, the application's
 * title, description and icon URL, and a store URL with its store icon URL. The constructor is
 * private, so the public static factory is the only way in. It pulls each value from the JSON
 * object and passes the module type and sub-modules to the superclass constructor. All fields are
 * final and are only read back through getters.
 */
package com.velnenor.xhs.experiencemodel.model.modules.addon;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddonApplicationLink extends Modules {

    private static final String JSON_PROPERTY_TITLE = "title";
    private static final String JSON_PROPERTY_APPLICATION_TITLE = "applicationTitle";
    private static final String JSON_PROPERTY_APPLICATION_DESCRIPTION = "applicationDesc";
    private static final String JSON_PROPERTY_APPLICATION_ICON = "applicationIcon";
    private static final String JSON_PROPERTY_APPLICATION_STORE_URL = "applicationStoreUrl";
    private static final String JSON_PROPERTY_APPLICATION_STORE_ICON = "applicationStoreIcon";

    private final String mTitle;
    private final String mApplicationTitle;
    private final String mDescription;
    private final String mIconUrl;
    private final String mStoreUrl;
    private final String mStoreIconUrl;

    public static AddonApplicationLink createApplicationLinkFromJson(ModulesType modulesType,
            List<Modules> subModules, JSONObject json)
            throws JSONException {

        // Five of the six keys go through getString and are required, so any one of them missing
        // throws JSONException and no object is built.
        String title = json.getString(JSON_PROPERTY_TITLE);
        String applicationTitle = json.getString(JSON_PROPERTY_APPLICATION_TITLE);
        // Only the description is optional, and optString yields an empty string when
        // "applicationDesc" is absent.
        String description = json.optString(JSON_PROPERTY_APPLICATION_DESCRIPTION);
        String iconUrl = json.getString(JSON_PROPERTY_APPLICATION_ICON);
        String storeUrl = json.getString(JSON_PROPERTY_APPLICATION_STORE_URL);
        String storeIconUrl = json.getString(JSON_PROPERTY_APPLICATION_STORE_ICON);

        return new AddonApplicationLink(modulesType, subModules, title, applicationTitle,
                description, iconUrl, storeUrl, storeIconUrl);
    }

    /**
     * Private so that instances come only from createApplicationLinkFromJson; the arguments are
     * stored as given, in the same order the factory read them.
     */
    private AddonApplicationLink(ModulesType modulesType, List<Modules> subModules, String title,
            String applicationTitle, String description, String iconUrl, String storeUrl,
            String storeIconUrl) throws JSONException {

        super(modulesType, subModules);

        mTitle = title;
        mApplicationTitle = applicationTitle;
        mDescription = description;
        mIconUrl = iconUrl;
        mStoreUrl = storeUrl;
        mStoreIconUrl = storeIconUrl;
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
