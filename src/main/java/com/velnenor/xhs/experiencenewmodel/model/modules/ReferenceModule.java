/*
 * Represents a "reference" module that keeps only the base type, child list and submit link. Its
 * content argument is ignored, and the parser passes null for this type anyway.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

import java.util.List;

import org.json.JSONObject;

public class ReferenceModule extends Modules {

    private static final String JSON_PROPERTY_EXPERIENCE_REF_ID = "experienceRef";

    private ReferenceModule(ModulesType modulesType, List<Modules> modulesList, String submitLink) {
        super(modulesType, modulesList, submitLink);
    }

    public static Modules createModulesFromJson(ModulesType modulesType,
            List<Modules> modulesList, String submitLink, JSONObject json) {
        return new ReferenceModule(modulesType, modulesList, submitLink);
    }
}
