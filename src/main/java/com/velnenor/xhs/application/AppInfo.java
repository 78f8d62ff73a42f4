package com.velnenor.xhs.application;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velnenor.xhs.activities.UpdateStatus;

/**
 * Process-wide facts about the installed app: its version code and the result of the last
 * version check.
 */
public final class AppInfo {

    private static AppInfo instance;

    /**
     * Set by the version check; null until a check has succeeded in this process.
     */
    public UpdateStatus updateStatus;

    private int versionCode = -1;

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    public final boolean hasUpdateStatus() {
        return updateStatus != null;
    }

    /**
     * The versionCode of this app, read once from the package manager; -1 if it cannot be read.
     */
    public final int getVersionCode(Context context) {
        if (versionCode == -1) {
            try {
                versionCode = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // keep -1
            }
        }
        return versionCode;
    }
}
