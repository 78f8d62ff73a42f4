package com.velnenor.xhs.installation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.service.clientconfig.ClientConfig;

/**
 * The settings of this installation, held by SettingsManager.appSettings. The user's choices are
 * kept in the settings preferences; the channel and device values are read from the package and
 * the platform on each start.
 */
public final class AppSettings {

    private final SharedPreferences prefs;

    /**
     * Whether the user accepted the terms of use.
     */
    public boolean termsAccepted;
    /**
     * The country chosen in the country settings; "" (or "AUTO") while the country follows the
     * device.
     */
    public String countryCode;
    public boolean notificationsEnabled;
    public boolean beaconTrackingEnabled;

    /**
     * The channel this client reports to the server. Only the server settings screen saves it
     * (under "ChannelName"); a change is read on the next start.
     */
    public String channelName;
    public String channelClientVersion;
    public String channelAndroidVersion;
    public String channelBuildVersion;
    public String deviceManufacturer;
    public String deviceModel;

    /**
     * Random id of this installation, used as client identifier when no IMEI can be read.
     */
    public String installationId;

    /**
     * Set once the start screen has run in this process; screens opened without it restart from
     * the start screen. Not saved.
     */
    public boolean active;

    /**
     * Whether VIP (Xperia-only) experiences are open to this user: true on a device with Xperia
     * Services.
     */
    public boolean vipEnabled;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
        termsAccepted = prefs.getBoolean("TermsAccepted", false);
        countryCode = prefs.getString("CountryCode", "");
        notificationsEnabled = prefs.getBoolean("NotificationsEnabled", true);
        beaconTrackingEnabled = prefs.getBoolean("BeaconTrackingEnabled", true);
        channelName = prefs.getString("ChannelName", ClientConfig.getAppName());

        try {
            channelClientVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            channelClientVersion = "";
        }
        channelAndroidVersion = Build.VERSION.RELEASE;
        channelBuildVersion = Build.DISPLAY;
        deviceManufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;

        installationId = InstallationId.getInstallationId(context);
        vipEnabled = SonyXperiaCefApplication.getXperiaServicesVersion() > 0;
    }

    /**
     * Saves the user's choices; the channel name is saved by the server settings screen.
     */
    public final void persist() {
        prefs.edit()
                .putBoolean("TermsAccepted", termsAccepted)
                .putString("CountryCode", countryCode)
                .putBoolean("NotificationsEnabled", notificationsEnabled)
                .putBoolean("BeaconTrackingEnabled", beaconTrackingEnabled)
                .apply();
    }
}
