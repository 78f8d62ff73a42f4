/*
 * Base for modules that carry a display label read from their JSON content. Subclasses pass the
 * same content object up, so the label is parsed before their own fields.
 */
package com.velnenor.xhs.experiencemodel.model.modules;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractEmbeddedLink extends Modules {

    private static final String JSON_PROPERTY_LABEL = "label";
    private final String mLabel;

    protected AbstractEmbeddedLink(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObject) throws JSONException {
        super(modulesType, modulesList);
        mLabel = jsonObject.getString(JSON_PROPERTY_LABEL);
    }

    public String getLabel() {
        return mLabel;
    }

}
