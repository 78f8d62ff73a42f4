package com.velnenor.xhs.util.device;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public class PackageUtil {

    private static PackageUtil instance;

    public static synchronized PackageUtil getInstance() {
        if (instance == null) {
            instance = new PackageUtil();
        }
        return instance;
    }

    /**
     * The device model, for example "Xperia Z".
     */
    public String getDeviceModel() {
        return Build.MODEL;
    }
}
