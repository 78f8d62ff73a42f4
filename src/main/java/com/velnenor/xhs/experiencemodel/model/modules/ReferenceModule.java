/*
 * Module for a reference-type entry. It keeps only its type and nested modules, and is built
 * without reading content, which Modules passes as null for this type.
 */
package com.velnenor.xhs.experiencemodel.model.modules;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferenceModule extends Modules{
    private static final String JSON_PROPERTY_EXPERIENCE_REF_ID = "experienceRef";

    private ReferenceModule(ModulesType modulesType, List<Modules> modulesList) {
        super(modulesType, modulesList);
    }

    public static Modules createModulesFromJson(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObject) throws JSONException {
        return new ReferenceModule(modulesType, modulesList);
    }

}
