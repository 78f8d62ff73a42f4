/*
 * Writes a ProfilingParameters into a z object property by property through a(name, value), and
 * returns that object from serialize. The instance passed in by getSerializer supplies the
 * ad-tracking flag, while src supplies every other value. Whether the identifier block is written
 * depends on h.a().f at serialization time, not on the hasAcceptedTermsAndConditions value copied
 * into src.
 */
package com.velnenor.xhs.experiencemodel.model;

import com.google.a.ad;
import com.google.a.ae;
import com.google.a.w;
import com.google.a.z;
import com.velnenor.xhs.f.h;

import java.lang.reflect.Type;

/**
 * Specifies a custom serialization strategy for {@link ProfilingParameters} objects.
 */
public class ProfilingParameters$CustomSerializer implements ae<ProfilingParameters> {
    final ProfilingParameters profilingParameters;

    ProfilingParameters$CustomSerializer(ProfilingParameters profilingParameters) {
        this.profilingParameters = profilingParameters;
    }

    @Override
    public w serialize(ProfilingParameters src, Type typeOfSrc, ad context) {
        z jsonObject = new z();
        // Personal data is only written once the terms are accepted
        if (h.a().f) {
            jsonObject.a("userId", src.userId);
            jsonObject.a("channelAndroidVersion", src.channelAndroidVersion);
            jsonObject.a("channelBuildVersion", src.channelBuildVersion);
            jsonObject.a("deviceManufacturer", src.deviceManufacturer);
            jsonObject.a("deviceImei", src.deviceImei);
            jsonObject.a("deviceAndroidId", src.deviceAndroidId);
            jsonObject.a("deviceGid1", src.deviceGid1);
            jsonObject.a("simOperatorImsi", src.simOperatorImsi);
            jsonObject.a("simOperatorServiceProvider", src.simOperatorServiceProvider);
            jsonObject.a("notificationsEnabled", src.notificationsEnabled);
            jsonObject.a("isLimitedAdTrackingEnabled", this.profilingParameters.isLimitedAdTrackingEnabled);
            // advertisingId is added only when the flag of the instance passed to the constructor
            // is false. With ad tracking limited, the flag itself is still written, but the ID is
            // left out.
            if (!this.profilingParameters.isLimitedAdTrackingEnabled) {
                jsonObject.a("advertisingId", src.advertisingId);
            }
        }
        // These eleven calls run in every case. So serialize makes 11 a() calls when h.a().f is
        // false, 22 when it is true, and 23 when advertisingId is also added.
        jsonObject.a("applicationId", src.applicationId);
        jsonObject.a("countryCode", src.countryCode);
        jsonObject.a("locale", src.locale);
        jsonObject.a("deviceModel", src.deviceModel);
        jsonObject.a("networkOperatorMcc", src.networkOperatorMcc);
        jsonObject.a("networkOperatorMnc", src.networkOperatorMnc);
        jsonObject.a("simOperatorMcc", src.simOperatorMcc);
        jsonObject.a("simOperatorMnc", src.simOperatorMnc);
        jsonObject.a("hasAcceptedTermsAndConditions", src.hasAcceptedTermsAndConditions);
        jsonObject.a("channelName", src.channelName);
        jsonObject.a("channelClientVersion", src.channelClientVersion);
        return jsonObject;
    }

}
