/*
 * Reads the optional "registration" object from a user JSON and keeps its value and expiration
 * date. createRegistrationFromJson returns null when the key is absent; otherwise an empty value
 * is replaced before construction. getLoyaltyLevel later maps the stored value through
 * LoyaltyLevel.fromValue.
 */
package com.velnenor.xhs.experience.model;

import com.velnenor.xhs.loyalty.LoyaltyLevel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for representing Registration information
 */
class Registration {

    private static final String JSON_PROPERTY_REGISTRATION = "registration";
    private static final String JSON_PROPERTY_VALUE = "value";
    private static final String JSON_PROPERTY_EXPIRATION_DATE = "expiration_date";

    private String mValue;
    private String mExpirationDate;

    private Registration(String value, String expirationDate) {
        mValue = value;
        mExpirationDate = expirationDate;
    }

    /**
     * <pre>
     * {
     *      "registration":
     *          {
     *              "value" : "10",
     *              "expiration_date" : ""
     *          },
     * }
     * </pre>
     */
    protected static Registration createRegistrationFromJson(JSONObject userJson) throws JSONException {
        Registration registration = null;
        // A present key whose value is not a JSON object makes getJSONObject throw, and that
        // exception reaches the caller.
        if (userJson.has(JSON_PROPERTY_REGISTRATION)) {
            JSONObject registrationJson = userJson.getJSONObject(JSON_PROPERTY_REGISTRATION);
            if (registrationJson != null) {
                String value = registrationJson.optString(JSON_PROPERTY_VALUE);
                // A missing expiration date is kept as an empty string; unlike the value, it gets
                // no fallback.
                String expirationDate = registrationJson.optString(JSON_PROPERTY_EXPIRATION_DATE);
                if (value.isEmpty()) {
                    // An empty value falls back to the level "10".
                    value = "10";
                }
                registration = new Registration(value, expirationDate);
            }
        }
        return registration;
    }

    public LoyaltyLevel getLoyaltyLevel() {
        return LoyaltyLevel.fromValue(mValue);
    }

    public String getExpirationDate() {
        return mExpirationDate;
    }
}
