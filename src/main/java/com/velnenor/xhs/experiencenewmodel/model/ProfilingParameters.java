/*
 * Captures a one-time snapshot of user, locale, network-operator, SIM and device details by
 * reading application-wide singletons and android.os.Build constants in the constructor. Nothing
 * is refreshed afterwards, so every value reflects the state at the moment the object is built.
 * The fields are package-private and there are no getters or setters.
 */
package com.velnenor.xhs.experiencenewmodel.model;

import android.content.Context;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.device.DeviceHelper;
import com.velnenor.xhs.device.TelephonyInfo;
import com.velnenor.xhs.device.permission.DeviceIdentifiers;
import com.velnenor.xhs.user.AppState;
import com.velnenor.xhs.util.locale.SessionTracker;

public class ProfilingParameters {
    private static final String CHANNEL_NAME = "xperialounge";
    String countryCode;
    String userId;
    boolean hasAcceptedTermsAndConditions;
    String networkOperatorMcc;
    String networkOperatorMnc;
    String locale;
    String channelName;
    String channelAndroidVersion;
    String channelBuildVersion;
    String channelClientVersion;
    String deviceManufacturer;
    String deviceModel;
    String deviceImei;
    String deviceAndroidId;
    String deviceGid1;
    String simOperatorImsi;
    String simOperatorMcc;
    String simOperatorMnc;
    String simOperatorServiceProvider;
    boolean notificationsEnabled;

    public ProfilingParameters() {
        // The application context is used for every context-taking lookup, so the object can be
        // built without an Activity or other component context.
        Context context = SonyXperiaCefApplication.getAppContext();
        countryCode = SessionTracker.getInstance(context).getCountryCode();
        networkOperatorMcc = TelephonyInfo.getInstance(context).getNetworkOperatorMcc();
        networkOperatorMnc = TelephonyInfo.getInstance(context).getNetworkOperatorMnc();
        // userId is left null, not empty, when AppState reports that no id is set.
        userId = AppState.getInstance().hasUserId() ? AppState.getInstance().userId : null;
        hasAcceptedTermsAndConditions = AppState.getInstance().termsAccepted;
        // The returned instance is discarded, and the locale on the next line is read through the
        // static getLocale rather than from that instance.
        SessionTracker.getInstance(context);
        locale = SessionTracker.getLocale();
        channelName = CHANNEL_NAME;
        channelAndroidVersion = android.os.Build.VERSION.RELEASE;
        channelBuildVersion = android.os.Build.ID;
        channelClientVersion = String.valueOf(DeviceHelper.getInstance().clientVersion);
        // Lowercased with the device's default locale, so the stored manufacturer differs from
        // Build.MANUFACTURER whenever that constant has capitals.
        deviceManufacturer = android.os.Build.MANUFACTURER.toLowerCase();
        deviceModel = DeviceHelper.getInstance().getModel();
        // The IMEI is fetched only once AppState says the terms were accepted; before that the
        // field stays null.
        deviceImei = AppState.getInstance().termsAccepted ? DeviceIdentifiers.getInstance().getImei() : null;
        deviceAndroidId = DeviceHelper.getInstance().getAndroidId();
        // GID1 and IMSI are read straight from DeviceIdentifiers fields, without the terms check
        // applied to the IMEI above.
        deviceGid1 = DeviceIdentifiers.getInstance().gid1;
        simOperatorImsi = DeviceIdentifiers.getInstance().imsi;
        simOperatorMcc = TelephonyInfo.getInstance(context).getSimOperatorMcc();
        simOperatorMnc = TelephonyInfo.getInstance(context).getSimOperatorMnc();
        simOperatorServiceProvider = TelephonyInfo.getInstance(context).getSimServiceProvider();
        notificationsEnabled = AppState.getInstance().notificationsEnabled;
    }
}
