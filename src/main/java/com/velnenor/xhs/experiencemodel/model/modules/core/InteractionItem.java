/*
 * Base for the competition, lottery, questionnaire and voucher core modules: it adds a required
 * legal terms and conditions text to the common core parsing.
 */
package com.velnenor.xhs.experiencemodel.model.modules.core;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InteractionItem extends AbstractCoreModule {

    public static final String JSON_PROPERTY_LEGAL_TERMS_CONDITIONS = "legalTermsConditions";
    private String mTermsAndConditions;

    /**
     * Package-private. The terms key is read after the base fields, and a missing key throws
     * JSONException through getJsonProperty.
     */
    InteractionItem(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObjectModules)
            throws JSONException {
        super(modulesType, modulesList, jsonObjectModules);
        mTermsAndConditions = getJsonProperty(jsonObjectModules, JSON_PROPERTY_LEGAL_TERMS_CONDITIONS);
    }

    public String getTermsAndConditions() {
        return mTermsAndConditions;
    }
}
