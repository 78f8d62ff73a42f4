/*
 * Parses a competition module whose only own data is its legal terms, and passes the shared module
 * fields up to Modules.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.participation;

import com.velnenor.xhs.experiencenewmodel.model.modules.ActionButton;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleCompetition extends Modules implements ActionButton {
    private static final String JSON_PROPERTY_LEGAL_TERMS_CONDITIONS = "legalTermsConditions";

    private String mTermsAndConditions;

    public static SimpleCompetition createSimpleCompetitionFromJson(ModulesType modulesType, List<Modules> modulesList,
                                                                    String description,
                                                                    JSONObject simpleCompetitionJson)
                                                                    throws JSONException {
        // Terms are required: getString throws JSONException when the key is missing, so no
        // competition is built.
        String tAC = simpleCompetitionJson.getString(JSON_PROPERTY_LEGAL_TERMS_CONDITIONS);
        return new SimpleCompetition(modulesType, modulesList, description, tAC);
    }

    /**
     * Private, so code outside this class can only build one through the JSON factory.
     */
    private SimpleCompetition(ModulesType modulesType, List<Modules> modulesList, String description,
                              String termsAndConditions) {
        super(modulesType, modulesList, description);
        mTermsAndConditions = termsAndConditions;
    }

    /** the terms and conditions for this competition. cannot be null*/
    public String getTermsAndConditions() {
        return mTermsAndConditions;
    }
}
