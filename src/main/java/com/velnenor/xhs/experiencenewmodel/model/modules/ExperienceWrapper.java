/*
 * Child module container that also carries a reference id to another experience. The factory reads
 * the required experienceRef string and throws JSONException when it is missing.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceWrapper extends Modules {
    private static final String JSON_PROPERTY_EXPERIENCE_REF_ID = "experienceRef";
    private String mExperienceRefId;

    private ExperienceWrapper(ModulesType modulesType, List<Modules> modulesList, String modulesId, String experienceRefId) {
        super(modulesType, modulesList, modulesId);
        mExperienceRefId = experienceRefId;
    }

    /**
     * Declared to return the Modules base type, so callers who need the reference id must cast to
     * ExperienceWrapper.
     */
    public static Modules createModulesFromJson(ModulesType modulesType, List<Modules> modulesList, String modulesId, JSONObject jsonModules) throws JSONException {
        String experienceRefId = jsonModules.getString(JSON_PROPERTY_EXPERIENCE_REF_ID);
        return new ExperienceWrapper(modulesType, modulesList, modulesId, experienceRefId);
    }

    public String getExperienceRefId() {
        return mExperienceRefId;
    }
}
