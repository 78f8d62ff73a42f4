/*
 * Static lookups about installed packages and NFC, each using the application context. A missing
 * package yields a fallback value instead of an exception: false, null, -1 or an empty string,
 * depending on the method. getVersionCode and getVersionName share getPackageInfo, which returns
 * null when the package is absent.
 */
package com.velnenor.xhs.util.date;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

public final class PackageUtils {
    private static PackageUtils instance;

    private PackageUtils() {
    }

    /**
     * Lazy creation under the class lock; the class has no instance fields, so the instance
     * carries no state.
     */
    public static synchronized PackageUtils getInstance() {
        if (null == instance) {
            instance = new PackageUtils();
        }
        return instance;
    }

    /**
     * False both on devices without NFC hardware, where getDefaultAdapter returns null, and when
     * NFC is switched off.
     */
    public static boolean isNfcEnabled() {
        boolean enabled = false;

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(SonyXperiaCefApplication.getContext());
        if (nfcAdapter != null) {
            enabled = nfcAdapter.isEnabled();
        }
        return enabled;
    }

    /**
     * True only when the package is installed, its versionCode is at least version, and the
     * application is enabled. Example: for version 100, installed code 120 returns the enabled
     * flag, while code 90 returns false.
     */
    public static boolean isAppEnabled(String packageName, int version) {
        boolean appEnabled = false;
        try {
            Context context = SonyXperiaCefApplication.getContext();
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
                if (appInfo != null) {
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    if (packageInfo.versionCode >= version) {
                        appEnabled = appInfo.enabled;
                    }
                }
            }
        }
        catch (PackageManager.NameNotFoundException ignore) {
            // Do nothing.
        }
        return appEnabled;
    }

    /**
     * Returns null when the package is not installed.
     */
    public static ApplicationInfo getApplicationInfo(String packageName) {
        try {
            return SonyXperiaCefApplication.getContext().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(String packageName) {
        int version = -1;
        PackageInfo info = getPackageInfo(packageName);
        if (info != null) {
            version = info.versionCode;
        }
        return version;
    }

    public static String getVersionName(String packageName) {
        // Stays empty for a missing package; an installed package with no version name yields
        // null.
        String versionName = "";
        PackageInfo info = getPackageInfo(packageName);
        if (info != null) {
            versionName = info.versionName;
        }
        return versionName;
    }

    private static PackageInfo getPackageInfo(String packageName) {
        PackageInfo packageInfo = null;
        try {
            Context context = SonyXperiaCefApplication.getContext();
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged as a stack trace and reported to callers as null.
            e.printStackTrace();
        }
        return packageInfo;
    }

}
