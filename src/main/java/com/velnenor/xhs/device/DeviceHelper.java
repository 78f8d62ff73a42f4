package com.velnenor.xhs.device;

import android.content.pm.PackageManager;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

/**
 * Facts about this device's installation.
 */
public final class DeviceHelper {
    private static DeviceHelper instance;

    private DeviceHelper() {
    }

    public static synchronized DeviceHelper getInstance() {
        if (instance == null) {
            instance = new DeviceHelper();
        }
        return instance;
    }

    /**
     * The package as a store knows it: the package itself when a store installed it, otherwise
     * empty (a side-loaded build has no store page to send the user to).
     */
    public String getStorePackageName(String packageName) {
        PackageManager packageManager = SonyXperiaCefApplication.getAppContext().getPackageManager();
        return packageManager.getInstallerPackageName(packageName) != null ? packageName : "";
    }
}
