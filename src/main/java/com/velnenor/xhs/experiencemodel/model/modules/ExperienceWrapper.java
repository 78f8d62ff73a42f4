/*
 * Module that wraps another experience by its reference id, read as the required "experienceRef"
 * string from the module's content. Nested modules are kept as passed in.
 */
package com.velnenor.xhs.experiencemodel.model.modules;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceWrapper extends Modules {

    private static final String JSON_PROPERTY_EXPERIENCE_REF_ID = "experienceRef";
    private String mExperienceRefId;

    private ExperienceWrapper(ModulesType modulesType, List<Modules> modulesList, String experienceRefId) {
        super(modulesType, modulesList);
        mExperienceRefId = experienceRefId;
    }

    public static Modules createModulesFromJson(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObject) throws JSONException {
        // Throws JSONException when the key is absent, and that exception propagates out of
        // Modules parsing.
        String experienceRefId = jsonObject.getString(JSON_PROPERTY_EXPERIENCE_REF_ID);
        return new ExperienceWrapper(modulesType, modulesList, experienceRefId);
    }

    public String getExperienceRefId() {
        return mExperienceRefId;
    }

}
