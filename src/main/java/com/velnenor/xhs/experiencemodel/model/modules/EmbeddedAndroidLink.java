/*
 * Builds an embedded module whose content holds a label plus an "intent" string. That string holds
 * the JSON form of an AndroidIntentLink, which is decoded before the module is constructed.
 */
package com.velnenor.xhs.experiencemodel.model.modules;

import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmbeddedAndroidLink extends AbstractEmbeddedLink {
    
    private static final String JSON_OBJECT_INTENT = "intent";
    private AndroidIntentLink mAndroidIntentLink;
    
    private EmbeddedAndroidLink(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObject, AndroidIntentLink androidIntentLink) throws JSONException {
        super(modulesType, modulesList, jsonObject);
        mAndroidIntentLink = androidIntentLink;
    }
    
    /**
     * Returns null, after printing the stack trace, when the intent URI cannot be parsed. A
     * missing "intent" or "label" key still throws JSONException to the caller.
     */
    public static EmbeddedAndroidLink createEmbeddedAndroidLinkFromJson(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObject) throws JSONException {
        EmbeddedAndroidLink embeddedAndroidLink = null;
        try {
            // The intent value is itself a JSON string, so Gson parses it a second time.
            AndroidIntentLink androidIntentLink = AndroidIntentLink.fromJson(jsonObject.getString(JSON_OBJECT_INTENT));
            embeddedAndroidLink = new EmbeddedAndroidLink(modulesType, modulesList, jsonObject, androidIntentLink);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return embeddedAndroidLink;
    }
    
    public AndroidIntentLink getAndroidIntentLink() {
        return mAndroidIntentLink;
    }

}
