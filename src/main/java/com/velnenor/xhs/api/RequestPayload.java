/*
 * Builds the JSON body for API POST requests from the current SettingsManager state in three
 * tiers: a few general fields always, device and locale fields only once terms are accepted, and
 * identity fields only when the user is also logged in. Values are read when create() runs, so a
 * payload does not follow later settings changes. equals, hashCode and toString all delegate to
 * the wrapped JsonObject, which RequestPayloadSerializer returns as the serialized form.
 */
package com.velnenor.xhs.api;

import com.google.gson.JsonObject;
import com.velnenor.xhs.installation.LocaleManager;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.telephony.DeviceIdentity;
import com.velnenor.xhs.util.date.StringUtils;

/**
 * Defines the content of a POST request to the API.
 * 
 */
public class RequestPayload {

    /**
     * Package-private so RequestPayloadSerializer can return it directly.
     */
    final JsonObject payload;

    /**
     * Private, so create() is the only way to get an instance.
     */
    private RequestPayload(JsonObject payload) {
        this.payload = payload;
    }

    public static RequestPayload create() {
        SettingsManager settings = SettingsManager.getInstance();
        JsonObject payload = new JsonObject();
        // General parameters
        payload.addProperty("hasAcceptedTermsOfUse", Boolean.valueOf(settings.appSettings.termsAccepted));
        // applicationId and countryCode come from different settings members, getCountryCode() and
        // appSettings.countryCode.
        payload.addProperty("applicationId", settings.getCountryCode());
        payload.addProperty("countryCode", settings.appSettings.countryCode);

        payload.addProperty("channelName", settings.appSettings.channelName);
        payload.addProperty("channelClientVersion", settings.appSettings.channelClientVersion);
        payload.addProperty("deviceManufacturer", settings.appSettings.deviceManufacturer);

        // Without accepted terms the payload stops at the six general fields above.
        if (settings.appSettings.termsAccepted) {
            payload.addProperty("channelAndroidVersion", settings.appSettings.channelAndroidVersion);
            payload.addProperty("channelBuildVersion", settings.appSettings.channelBuildVersion);
            payload.addProperty("notificationsEnabled", Boolean.valueOf(settings.appSettings.notificationsEnabled));
            payload.addProperty("locale", LocaleManager.getInstance().languageCode);

            payload.addProperty("deviceModel", settings.appSettings.deviceModel);

            // Device Identity parameters
            if (settings.isLoggedIn()) {
                payload.addProperty("deviceImei", settings.getClientIdentifier());
                payload.addProperty("deviceAndroidId", settings.deviceInfo.settingsAndroidId);
                payload.addProperty("networkOperatorMcc", DeviceIdentity.getNetworkMcc(settings.context));
                payload.addProperty("networkOperatorMnc", DeviceIdentity.getNetworkMnc(settings.context));
                payload.addProperty("simOperatorServiceProvider", DeviceIdentity.getSimOperatorName(settings.context));
                payload.addProperty("simOperatorMcc", DeviceIdentity.getSimMcc(settings.context));
                payload.addProperty("simOperatorMnc", DeviceIdentity.getSimMnc(settings.context));

                // Null or empty identifiers are left out entirely rather than sent blank.
                String xsAndroidId = settings.deviceInfo.androidId;
                if (!StringUtils.isNullOrEmpty(xsAndroidId)) {
                    payload.addProperty("xsAndroidId", xsAndroidId);
                }

                // The flag itself is always sent in this tier; the advertising id only when
                // tracking is not limited.
                boolean limitAdTracking = settings.deviceInfo.limitAdTracking;
                payload.addProperty("isLimitedAdTrackingEnabled", Boolean.valueOf(limitAdTracking));
                String advertisingId = settings.deviceInfo.googleAdId;

                if (!limitAdTracking) {
                    payload.addProperty("advertisingId", advertisingId);
                }

                String userId = settings.getGuid();
                if (!StringUtils.isNullOrEmpty(userId)) {
                    payload.addProperty("userId", userId);
                }

                String xsUserId = settings.deviceInfo.guid;
                if (!StringUtils.isNullOrEmpty(xsUserId)) {
                    payload.addProperty("xsUserId", xsUserId);
                }
            }
        }

        return new RequestPayload(payload);
    }

    @Override
    public int hashCode() {
        // Adding a constant keeps the hash consistent with equals, since both depend only on the
        // payload.
        return 527 + payload.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RequestPayload)) {
            return false;
        }

        RequestPayload that = (RequestPayload) o;
        return this.payload.equals(that.payload);
    }

    @Override
    public String toString() {
        return payload.toString();
    }
}
