package com.velnenor.xhs.util;

/**
 * Whether advertisements are shown to the user. The app keeps no ad-free (purchase) state, so the
 * user is never ad-free.
 */
public final class AdManager {

    private static AdManager instance;

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean isAdFree() {
        return false;
    }
}
