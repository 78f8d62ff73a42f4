package com.velnenor.xhs.experiencemodel.model;

import android.content.Context;
import android.os.Build;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.device.b_2;
import com.velnenor.xhs.device.permission.f;
import com.velnenor.xhs.f.h;
import com.velnenor.xhs.util.e.a_2;

/**
 * Profiling information of the client.
 * {@link #getSerializer()} defines which parameters are written and in what JSON format.
 */
public class ProfilingParameters {

    public static final String CHANNEL_NAME = "xperialounge";

    // User Profile
    /** Authenticated user. Corresponds to {@link h#d()} */
    String userId;
    /** Has accepted terms and conditions. Corresponds to {@link h#f} */
    boolean hasAcceptedTermsAndConditions;
    /** Locale for the currently active language. Corresponds to {@link a_2#d()} */
    String locale;

    // Channel
    /** The country code. Corresponds to {@link a_2#c()} */
    String countryCode;
    /** The channel name. Currently, this is hard coded to "xperialounge" */
    String channelName;
    /** The Android release version. Corresponds to android.os.Build.VERSION.RELEASE */
    String channelAndroidVersion;
    /** The build ID. Corresponds to android.os.Build.ID */
    String channelBuildVersion;
    /** The client version, as reported by {@link com.velnenor.xhs.device.a_2}. */
    String channelClientVersion;
    /** The mobile country code of the network operator. Corresponds to {@link b_2#a()} */
    String networkOperatorMcc;
    /** The mobile network code of the network operator. Corresponds to {@link b_2#c()} */
    String networkOperatorMnc;

    // Device
    /** Manufacturer of the physical device in lower case. Corresponds to android.os.Build.MANUFACTURER */
    String deviceManufacturer;
    /** Model of the physical device. Corresponds to {@link com.velnenor.xhs.device.a_2#b()} */
    String deviceModel;
    /** The International Mobile Equipment Identity (IMEI), only set once the terms are accepted. Corresponds to {@link f#b()} */
    String deviceImei;
    /** The Android ID of the device. Corresponds to {@link com.velnenor.xhs.device.a_2#c()} */
    String deviceAndroidId;
    /** Group Identifier Level 1. Corresponds to {@link f#c} */
    String deviceGid1;

    // SIM
    /** The mobile country code of the SIM operator. Corresponds to {@link b_2#b()} */
    String simOperatorMcc;
    /** The mobile network code of the SIM operator. Corresponds to {@link b_2#d()}  */
    String simOperatorMnc;
    /** International Mobile Subscriber Identity (IMSI). Corresponds to {@link f#b} */
    String simOperatorImsi;
    /** Service provider name of the SIM operator. Corresponds to {@link b_2#e()} */
    String simOperatorServiceProvider;

    // Notifications
    /** The application ID. Corresponds to {@link h#t} */
    String applicationId;
    /** Indicates whether notifications for the app are enabled. */
    boolean notificationsEnabled;

    // Ad tracking
    /** The advertising ID. */
    String advertisingId;
    /** Indicates whether the user has chosen to deny advertising tracking. */
    boolean isLimitedAdTrackingEnabled;

    /**
     * Every field is a snapshot taken here and never refreshed, so a later change on the device
     * needs a new instance.
     */
    public ProfilingParameters() {
        Context context = SonyXperiaCefApplication.a();
        // The result of a_2.a() is discarded; the locale comes from the static a_2.d().
        a_2.a();
        locale = a_2.d();
        countryCode = a_2.a().c();
        networkOperatorMcc = b_2.a(context).a();
        networkOperatorMnc = b_2.a(context).c();
        // userId stays null unless h.a().c() is true.
        userId = h.a().c() ? h.a().d() : null;
        hasAcceptedTermsAndConditions = h.a().f;
        // Always the fixed constant, yet still part of equals and hashCode.
        channelName = CHANNEL_NAME;
        channelAndroidVersion = Build.VERSION.RELEASE;
        channelBuildVersion = Build.ID;
        // String.valueOf never gives null: a null reference becomes the text "null".
        channelClientVersion = String.valueOf(com.velnenor.xhs.device.a_2.a().b);
        // Lowercased, so the value sent and compared does not depend on the case Build reports.
        deviceManufacturer = Build.MANUFACTURER.toLowerCase();
        deviceModel = com.velnenor.xhs.device.a_2.a().b();
        // The IMEI is read only when h.a().f is true, the same flag kept in
        // hasAcceptedTermsAndConditions; otherwise it stays null.
        deviceImei = h.a().f ? f.a().b() : null;
        deviceAndroidId = com.velnenor.xhs.device.a_2.a().c();
        // Unlike the IMEI, GID1 and IMSI are read whatever the terms flag says; the serializer
        // leaves them out while h.a().f is false.
        deviceGid1 = f.a().c;
        simOperatorImsi = f.a().b;
        simOperatorMcc = b_2.a(context).b();
        simOperatorMnc = b_2.a(context).d();
        simOperatorServiceProvider = b_2.a(context).e();
        applicationId = h.a().t;
        notificationsEnabled = h.a().b;
        isLimitedAdTrackingEnabled = Boolean.valueOf(h.a().p);
        advertisingId = h.a().o;
    }

    /**
     * Returns a serializer for the current instance.
     */
    public ProfilingParameters$CustomSerializer getSerializer() {
        // A new serializer on each call, bound to this instance. Its serialize reads most fields
        // from its src argument but the ad-tracking flag from this instance, so pass this same
        // object as src.
        return new ProfilingParameters$CustomSerializer(this);
    }

    /**
     * Calculates a hash code based on all members.
     */
    @Override
    public int hashCode() {
        // Every field that equals compares goes in, null as 0 and booleans as 1 or 0, so equal
        // objects hash alike; a new field must be added to both methods. Overflow just wraps.
        // First step with countryCode "SE": 17*31 + 2642 = 3169.
        int hash = 17;
        hash = 31 * hash + (countryCode != null ? countryCode.hashCode() : 0);
        hash = 31 * hash + (networkOperatorMcc != null ? networkOperatorMcc.hashCode() : 0);
        hash = 31 * hash + (networkOperatorMnc != null ? networkOperatorMnc.hashCode() : 0);
        hash = 31 * hash + (userId != null ? userId.hashCode() : 0);
        hash = 31 * hash + (hasAcceptedTermsAndConditions ? 1 : 0);
        hash = 31 * hash + (locale != null ? locale.hashCode() : 0);
        hash = 31 * hash + (channelName != null ? channelName.hashCode() : 0);
        hash = 31 * hash + (channelAndroidVersion != null ? channelAndroidVersion.hashCode() : 0);
        hash = 31 * hash + (channelBuildVersion != null ? channelBuildVersion.hashCode() : 0);
        hash = 31 * hash + (channelClientVersion != null ? channelClientVersion.hashCode() : 0);
        hash = 31 * hash + (deviceManufacturer != null ? deviceManufacturer.hashCode() : 0);
        hash = 31 * hash + (deviceModel != null ? deviceModel.hashCode() : 0);
        hash = 31 * hash + (deviceImei != null ? deviceImei.hashCode() : 0);
        hash = 31 * hash + (deviceAndroidId != null ? deviceAndroidId.hashCode() : 0);
        hash = 31 * hash + (deviceGid1 != null ? deviceGid1.hashCode() : 0);
        hash = 31 * hash + (simOperatorImsi != null ? simOperatorImsi.hashCode() : 0);
        hash = 31 * hash + (simOperatorMcc != null ? simOperatorMcc.hashCode() : 0);
        hash = 31 * hash + (simOperatorMnc != null ? simOperatorMnc.hashCode() : 0);
        hash = 31 * hash + (simOperatorServiceProvider != null ? simOperatorServiceProvider.hashCode() : 0);
        hash = 31 * hash + (applicationId != null ? applicationId.hashCode() : 0);
        hash = 31 * hash + (notificationsEnabled ? 1 : 0);
        hash = 31 * hash + (isLimitedAdTrackingEnabled ? 1 : 0);
        hash = 31 * hash + (advertisingId != null ? advertisingId.hashCode() : 0);
        return hash;
    }

    /**
     * Checks if the members of an object are identical to the current instance.
     */
    @Override
    public boolean equals(Object obj) {
        // Compared field by field, where null matches only null. A null obj or another type gives
        // false; instanceof lets a subclass compare equal.
        boolean equals = false;
        if (obj instanceof ProfilingParameters) {
            ProfilingParameters otherProfilingParameters = (ProfilingParameters) obj;
            equals =
                (countryCode == null ? otherProfilingParameters.countryCode == null : countryCode.equals(otherProfilingParameters.countryCode)) &&
                (networkOperatorMcc == null ? otherProfilingParameters.networkOperatorMcc == null : networkOperatorMcc.equals(otherProfilingParameters.networkOperatorMcc)) &&
                (networkOperatorMnc == null ? otherProfilingParameters.networkOperatorMnc == null : networkOperatorMnc.equals(otherProfilingParameters.networkOperatorMnc)) &&
                (userId == null ? otherProfilingParameters.userId == null : userId.equals(otherProfilingParameters.userId))  &&
                this.hasAcceptedTermsAndConditions == otherProfilingParameters.hasAcceptedTermsAndConditions  &&
                (locale == null ? otherProfilingParameters.locale == null : locale.equals(otherProfilingParameters.locale)) &&
                (channelName == null ? otherProfilingParameters.channelName == null : channelName.equals(otherProfilingParameters.channelName))  &&
                (channelAndroidVersion == null ? otherProfilingParameters.channelAndroidVersion == null : channelAndroidVersion.equals(otherProfilingParameters.channelAndroidVersion)) &&
                (channelBuildVersion == null ? otherProfilingParameters.channelBuildVersion == null : channelBuildVersion.equals(otherProfilingParameters.channelBuildVersion))  &&
                (channelClientVersion == null ? otherProfilingParameters.channelClientVersion == null : channelClientVersion.equals(otherProfilingParameters.channelClientVersion)) &&
                (deviceManufacturer == null ? otherProfilingParameters.deviceManufacturer == null : deviceManufacturer.equals(otherProfilingParameters.deviceManufacturer))  &&
                (deviceModel == null ? otherProfilingParameters.deviceModel == null : deviceModel.equals(otherProfilingParameters.deviceModel))  &&
                (deviceImei == null ? otherProfilingParameters.deviceImei == null : deviceImei.equals(otherProfilingParameters.deviceImei))  &&
                (deviceAndroidId == null ? otherProfilingParameters.deviceAndroidId == null : deviceAndroidId.equals(otherProfilingParameters.deviceAndroidId)) &&
                (deviceGid1 == null ? otherProfilingParameters.deviceGid1 == null : deviceGid1.equals(otherProfilingParameters.deviceGid1)) &&
                (simOperatorImsi == null ? otherProfilingParameters.simOperatorImsi == null : simOperatorImsi.equals(otherProfilingParameters.simOperatorImsi)) &&
                (simOperatorMcc == null ? otherProfilingParameters.simOperatorMcc == null : simOperatorMcc.equals(otherProfilingParameters.simOperatorMcc)) &&
                (simOperatorMnc == null ? otherProfilingParameters.simOperatorMnc == null : simOperatorMnc.equals(otherProfilingParameters.simOperatorMnc)) &&
                (simOperatorServiceProvider == null ? otherProfilingParameters.simOperatorServiceProvider == null : simOperatorServiceProvider.equals(otherProfilingParameters.simOperatorServiceProvider))  &&
                (applicationId == null ? otherProfilingParameters.applicationId == null : applicationId.equals(otherProfilingParameters.applicationId))  &&
                (notificationsEnabled == otherProfilingParameters.notificationsEnabled) &&
                (isLimitedAdTrackingEnabled == otherProfilingParameters.isLimitedAdTrackingEnabled) &&
                (advertisingId == null ? otherProfilingParameters.advertisingId == null : advertisingId.equals(otherProfilingParameters.advertisingId));
        }
        return equals;
    }
}
