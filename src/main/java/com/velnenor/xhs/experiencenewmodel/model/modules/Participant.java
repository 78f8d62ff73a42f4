/*
 * Holds a participant's account details read from a module's content: terms acceptance, a country
 * code and a social-login flag. The first two are required. The flag defaults to false when
 * absent, because optBoolean returns false for a missing or non-boolean value. Values are fixed
 * after construction.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Participant extends Modules {

    private static final String JSON_PROPERTY_ACCEPTED_TERMS_AND_CONDITIONS =
            "acceptedTermsAndConditions";
    private static final String JSON_PROPERTY_COUNTRY_CODE = "countryCode";
    private static final String JSON_PROPERTY_FACEBOOK_CONNECTED = "facebookConnected";

    private boolean mAcceptedTermsAndConditions;
    private String mCountryCode;
    private boolean mIsFacebookConnected;

    public Participant(ModulesType modulesType, List<Modules> modulesList, String submitLink,
            boolean acceptedTermsAndConditions, String countryCode, boolean isFacebookConnected) {
        super(modulesType, modulesList, submitLink);
        mAcceptedTermsAndConditions = acceptedTermsAndConditions;
        mCountryCode = countryCode;
        mIsFacebookConnected = isFacebookConnected;
    }

    /**
     * Here json is the inner content object, not the wrapper that holds "type". A missing
     * acceptedTermsAndConditions or countryCode throws JSONException, which propagates up through
     * Modules.createModulesFromJson and aborts the parent parse.
     */
    public static Participant createParticipantFromJson(ModulesType modulesType,
            List<Modules> modulesList, String submitLink, JSONObject json)
            throws JSONException {

        boolean acceptedTermsAndConditions = json
                .getBoolean(JSON_PROPERTY_ACCEPTED_TERMS_AND_CONDITIONS);
        String countryCode = json.getString(JSON_PROPERTY_COUNTRY_CODE);
        // Unlike the two fields above, this never throws; absence simply yields false.
        boolean isFacebookConnected = json.optBoolean(JSON_PROPERTY_FACEBOOK_CONNECTED);

        return new Participant(modulesType, modulesList, submitLink, acceptedTermsAndConditions,
                countryCode, isFacebookConnected);
    }

    public boolean hasAcceptedTermsAndConditions() {
        return mAcceptedTermsAndConditions;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public boolean isFacebookConnected() {
        return mIsFacebookConnected;
    }
}
