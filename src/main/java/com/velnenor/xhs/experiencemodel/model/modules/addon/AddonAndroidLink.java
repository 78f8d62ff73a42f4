/*
 * Turns a JSON object into a module carrying a title, description, image URL and an
 * AndroidIntentLink, along with the module type and sub-modules passed to the superclass
 * constructor. The static factory reads the three text properties first, then parses the "intent"
 * string into an AndroidIntentLink. The object is built only when both steps succeed. Getters
 * expose the stored values, and nothing in this class changes them afterward.
 */
package com.velnenor.xhs.experiencemodel.model.modules.addon;

import com.velnenor.xhs.experiencemodel.model.modules.AndroidIntentLink;
import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddonAndroidLink extends Modules {

    private static final String JSON_PROPERTY_TITLE = "title";
    private static final String JSON_PROPERTY_DESCRIPTION = "description";
    private static final String JSON_PROPERTY_IMAGE = "image";
    private static final String JSON_OBJECT_INTENT = "intent";

    private String title;
    private String description;
    private String imageUrl;
    private AndroidIntentLink mAndroidIntentLink;

    public static AddonAndroidLink createAddonAndroidLinkFromJson(ModulesType modulesType,
            List<Modules> subModules, JSONObject json)
            throws JSONException {

        // All four keys, including "intent", are read with getString, so a missing key throws
        // JSONException out of the factory rather than yielding null.
        String title = json.getString(JSON_PROPERTY_TITLE);
        String description = json.getString(JSON_PROPERTY_DESCRIPTION);
        String imageUrl = json.getString(JSON_PROPERTY_IMAGE);
        try {
            AndroidIntentLink intentLink =
                    AndroidIntentLink.fromJson(json.getString(JSON_OBJECT_INTENT));
            return new AddonAndroidLink(
                    modulesType, subModules, title, description, imageUrl, intentLink);
        } catch (URISyntaxException e) {
            // A URISyntaxException from AndroidIntentLink.fromJson is printed and swallowed, so
            // the factory falls through to return null and callers must null-check the result.
            e.printStackTrace();
        }
        return null;
    }

    public AddonAndroidLink(ModulesType modulesType, List<Modules> subModules, String title,
            String description, String imageUrl, AndroidIntentLink androidIntentLink) {

        super(modulesType, subModules);

        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.mAndroidIntentLink = androidIntentLink;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public AndroidIntentLink getAndroidIntentLink() {
        return mAndroidIntentLink;
    }
}
