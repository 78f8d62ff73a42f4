/*
 * Builds a module holding a title and a body text taken from a JSON object, passing the module
 * type and sub-modules on to the superclass constructor. The constructor is private, so the static
 * factory is the only entry point.
 */
package com.velnenor.xhs.experiencemodel.model.modules.addon;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddonText extends Modules {

    private static final String JSON_PROPERTY_TITLE = "title";
    private static final String JSON_PROPERTY_TEXT = "text";

    private final String mTitle;
    private final String mText;

    private AddonText(ModulesType modulesType, List<Modules> subModules, String title, String text)
            throws JSONException {

        super(modulesType, subModules);

        mTitle = title;
        mText = text;
    }

    public static AddonText createAddonTextFromJson(ModulesType modulesType,
            List<Modules> subModules, JSONObject json)
            throws JSONException {

        // Both keys are optional and default to an empty string, so a JSON object with neither key
        // still produces a module.
        String title = json.optString(JSON_PROPERTY_TITLE, "");
        String text = json.optString(JSON_PROPERTY_TEXT, "");

        return new AddonText(modulesType, subModules, title, text);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }
}
