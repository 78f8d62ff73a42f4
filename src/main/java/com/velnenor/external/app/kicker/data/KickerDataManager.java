/*
 * Holds one process-wide instance, created on the first getInstance call, whose match store is
 * built on the application context, so every caller shares one database helper.
 */
package com.velnenor.external.app.kicker.data;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

/**
 * Process-wide access to the kicker data: the match store.
 */
public final class KickerDataManager {

    private static KickerDataManager instance;

    private final MatchStore matchStore;

    private KickerDataManager() {
        matchStore = new MatchStore(SonyXperiaCefApplication.getAppContext());
    }

    public static synchronized KickerDataManager getInstance() {
        // Synchronized, so racing first calls still create only one instance.
        if (instance == null) {
            instance = new KickerDataManager();
        }
        return instance;
    }

    public MatchStore getMatchStore() {
        return matchStore;
    }
}
