package com.velnenor.xhs.api;

import com.google.a.aa;
import com.velnenor.xhs.installation.LocaleManager;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.telephony.DeviceIdentity;
import com.velnenor.xhs.util.date.StringUtils;

/**
 * Defines the content of a POST request to the API.
 * 
 */
public class RequestPayload {

    final aa payload;

    private RequestPayload(aa payload) {
        this.payload = payload;
    }

    /**
     * Fields come in three tiers. The first six are always sent. Device and locale details are
     * sent only after the terms of use are accepted. Identifiers are sent only when the user is
     * also logged in.
     */
    public static RequestPayload create() {
        SettingsManager settings = SettingsManager.getInstance();
        aa payload = new aa();
        // General parameters
        payload.a("hasAcceptedTermsOfUse", Boolean.valueOf(settings.appSettings.hasAcceptedTermsOfUse));
        payload.a("applicationId", settings.getCountryCode());
        payload.a("countryCode", settings.appSettings.countryCode);

        payload.a("channelName", settings.appSettings.channelName);
        payload.a("channelClientVersion", settings.appSettings.channelClientVersion);
        payload.a("deviceManufacturer", settings.appSettings.deviceManufacturer);

        if (settings.appSettings.hasAcceptedTermsOfUse) {
            payload.a("channelAndroidVersion", settings.appSettings.channelAndroidVersion);
            payload.a("channelBuildVersion", settings.appSettings.channelBuildVersion);
            payload.a("notificationsEnabled", Boolean.valueOf(settings.appSettings.notificationsEnabled));
            payload.a("locale", LocaleManager.getInstance().languageCode);

            payload.a("deviceModel", settings.appSettings.deviceModel);

            // Device Identity parameters
            if (settings.isLoggedIn()) {
                payload.a("deviceImei", settings.getClientIdentifier());
                payload.a("deviceAndroidId", settings.deviceInfo.settingsAndroidId);
                payload.a("networkOperatorMcc", DeviceIdentity.getNetworkMcc(settings.context));
                payload.a("networkOperatorMnc", DeviceIdentity.getNetworkMnc(settings.context));
                payload.a("simOperatorServiceProvider", DeviceIdentity.getSimOperatorName(settings.context));
                payload.a("simOperatorMcc", DeviceIdentity.getSimMcc(settings.context));
                payload.a("simOperatorMnc", DeviceIdentity.getSimMnc(settings.context));

                String xsAndroidId = settings.deviceInfo.androidId;
                // Optional IDs are left out entirely when null or empty, rather than sent blank.
                if (!StringUtils.isNullOrEmpty(xsAndroidId)) {
                    payload.a("xsAndroidId", xsAndroidId);
                }

                boolean limitAdTracking = settings.deviceInfo.limitAdTracking;
                // The flag is always sent, but advertisingId is included only when ad tracking is
                // not limited.
                payload.a("isLimitedAdTrackingEnabled", Boolean.valueOf(limitAdTracking));
                String advertisingId = settings.deviceInfo.googleAdId;

                if (!limitAdTracking) {
                    payload.a("advertisingId", advertisingId);
                }

                String userId = settings.getGuid();
                if (!StringUtils.isNullOrEmpty(userId)) {
                    payload.a("userId", userId);
                }

                String xsUserId = settings.deviceInfo.guid;
                if (!StringUtils.isNullOrEmpty(xsUserId)) {
                    payload.a("xsUserId", xsUserId);
                }
            }
        }

        return new RequestPayload(payload);
    }

    @Override
    public int hashCode() {
        // 527 is 17 * 31. hashCode and equals both depend only on payload, so they stay
        // consistent.
        return 527 + payload.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Also returns false for null.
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
