/*
 * Holds a plain text add-on with a title and body text, read from JSON by createAddonTextFromJson,
 * the only public way to build one.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.addon;

import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONObject;

public class AddonText extends Modules {

    private static final String JSON_PROPERTY_TITLE = "title";
    private static final String JSON_PROPERTY_TEXT = "text";
    private final String mTitle;
    private final String mText;

    private AddonText(ModulesType type, List<Modules> childModules, String originId,
            String title, String text) {
        super(type, childModules, originId);
        mTitle = title;
        mText = text;
    }

    public static AddonText createAddonTextFromJson(ModulesType type, List<Modules> childModules, String ordinal, JSONObject jsonObject) {
        // Both keys default to an empty string, so this factory does not throw on missing keys and
        // the getters do not return null for parsed modules.
        String title = jsonObject.optString(JSON_PROPERTY_TITLE, "");
        String text = jsonObject.optString(JSON_PROPERTY_TEXT, "");

        return new AddonText(type, childModules, ordinal, title, text);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

}
