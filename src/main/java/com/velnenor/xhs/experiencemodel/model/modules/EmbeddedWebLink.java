/*
 * Embedded module that pairs the inherited label with a required "url" string read from the same
 * content object. The static factory only forwards to the constructor.
 */
package com.velnenor.xhs.experiencemodel.model.modules;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmbeddedWebLink extends AbstractEmbeddedLink {

    private static final String JSON_PROPERTY_WEB_LINK_URL = "url";

    private String mWebLinkUrl;

    protected EmbeddedWebLink(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObject) throws JSONException {
        super(modulesType, modulesList, jsonObject);
        // A missing "url" key throws JSONException, so no partly built link is returned.
        mWebLinkUrl = jsonObject.getString(JSON_PROPERTY_WEB_LINK_URL);
    }

    public static EmbeddedWebLink createEmbeddedWebLinkFromJson(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObject) throws JSONException {
        return new EmbeddedWebLink(modulesType, modulesList, jsonObject);
    }

    public String getWebLinkUrl() {
        return mWebLinkUrl;
    }

}
