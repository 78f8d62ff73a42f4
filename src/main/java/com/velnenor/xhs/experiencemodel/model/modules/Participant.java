/*
 * A participant module that holds terms acceptance, a country code, a connection flag and a submit
 * link. It is built either directly or from a JSON object together with a link supplied by the
 * caller.
 */
package com.velnenor.xhs.experiencemodel.model.modules;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Participant extends Modules {

    private static final String JSON_PROPERTY_ACCEPTED_TERMS_AND_CONDITIONS = "acceptedTermsAndConditions";
    private static final String JSON_PROPERTY_COUNTRY_CODE = "countryCode";
    private static final String JSON_PROPERTY_FACEBOOK_CONNECTED = "facebookConnected";


    private boolean mAcceptedTermsAndConditions;
    private String mCountryCode;
    private boolean mIsFacebookConnected;
    private String mSubmitLink;

    /**
     * Stores the values exactly as given, with no null or format checks.
     */
    public Participant(ModulesType type, List<Modules> subModules, String submitLink, boolean acceptedTermsAndConditions, String countryCode, boolean isFacebookConnected) {
        super(type, subModules);
        mAcceptedTermsAndConditions = acceptedTermsAndConditions;
        mCountryCode = countryCode;
        mIsFacebookConnected = isFacebookConnected;
        mSubmitLink = submitLink;
    }

    public static Participant createParticipantFromJson(ModulesType type, List<Modules> subModules, String submitLink, JSONObject json) throws JSONException {

        // getBoolean and getString throw JSONException when the terms or country-code key is
        // missing or cannot be converted, while optBoolean gives false for a missing connection
        // flag.
        boolean acceptedTermsAndConditions = json.getBoolean(JSON_PROPERTY_ACCEPTED_TERMS_AND_CONDITIONS);
        String countryCode = json.getString(JSON_PROPERTY_COUNTRY_CODE);
        boolean facebookConnected = json.optBoolean(JSON_PROPERTY_FACEBOOK_CONNECTED);

        // submitLink comes from the caller rather than from the JSON object.
        return new Participant(type, subModules, submitLink, acceptedTermsAndConditions, countryCode, facebookConnected);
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

    public String getSubmitLink() {
        return mSubmitLink;
    }
}
