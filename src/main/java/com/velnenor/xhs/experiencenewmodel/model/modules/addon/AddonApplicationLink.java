/*
 * Holds an add-on that points to another application: a heading, the app's title, description and
 * icon, and the store URL with its icon. The constructor is private, so the static factory is the
 * only way to build one, and all fields are final.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.addon;

import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddonApplicationLink extends Modules {

    /**
     * JSON keys read from the attribute object; the key text does not always follow the constant
     * name, e.g. the description key is "applicationDesc".
     */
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

    /**
     * Every field except the description is required; getString throws JSONException for a missing
     * key, which propagates to the caller, so one absent URL or icon fails the whole module.
     */
    public static AddonApplicationLink createApplicationLinkFromJson(ModulesType type, List<Modules> subModules,
            String ordinal, JSONObject moduleAttributes) throws JSONException {
        String title = moduleAttributes.getString(JSON_PROPERTY_TITLE);
        String applicationTitle = moduleAttributes.getString(JSON_PROPERTY_APPLICATION_TITLE);
        // optString gives an empty string when the description is absent, so getDescription does
        // not return null for parsed modules.
        String description = moduleAttributes.optString(JSON_PROPERTY_APPLICATION_DESCRIPTION);
        String applicationIcon = moduleAttributes.getString(JSON_PROPERTY_APPLICATION_ICON);
        String storeUrl = moduleAttributes.getString(JSON_PROPERTY_APPLICATION_STORE_URL);
        String storeIcon = moduleAttributes.getString(JSON_PROPERTY_APPLICATION_STORE_ICON);
        return new AddonApplicationLink(type, subModules, ordinal, title, applicationTitle, description, applicationIcon,
                storeUrl, storeIcon);
    }

    private AddonApplicationLink(ModulesType type, List<Modules> subModules, String ordinal, String title,
            String applicationTitle, String description, String applicationIcon, String storeUrl, String storeIcon) {
        super(type, subModules, ordinal);
        mTitle = title;
        mApplicationTitle = applicationTitle;
        mDescription = description;
        mIconUrl = applicationIcon;
        mStoreUrl = storeUrl;
        mStoreIconUrl = storeIcon;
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
