/*
 * Wraps a module that carries legal terms, and derives its offer type from its first child module.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.offer;

import com.velnenor.xhs.experiencenewmodel.model.modules.ActionButton;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONObject;

public class Offer extends Modules implements ActionButton{
    private final String mTermsAndCondition;
    public static final String OFFER_TERMS_AND_CONDITION = "legalTermsConditions";

    public static Offer createOfferFromJsonObject(ModulesType modulesType, List<Modules> modulesList, String description, JSONObject body) {
        // Falls back to an empty string, which keeps the getter's non-null promise for offers
        // built through this factory.
        String termsAndConditions = body.optString(OFFER_TERMS_AND_CONDITION, "");
        return new Offer(modulesType, modulesList, description, termsAndConditions);
    }

    private Offer(ModulesType modulesType, List<Modules> modulesList, String description, String termsAndCondition) {
        super(modulesType, modulesList, description);
        mTermsAndCondition = termsAndCondition;
    }

    /** @return the terms and conditions for this offer. Can never be null */
    public String getTermsAndCondition() {
        return mTermsAndCondition;
    }

    /**
     * Returns UNKNOWN when the child list is null or empty; for children whose first element has
     * type ALBUM_LIST it returns ALBUM_LIST and ignores the rest.
     */
    public ModulesType getOfferType() {

        ModulesType offerType = ModulesType.UNKNOWN;
        if (getModulesList() != null && getModulesList().size() > 0) {
            // the type of the first module decides the offer type
            offerType = getModulesList().get(0).getModulesType();
        }
        return offerType;
    }
}
