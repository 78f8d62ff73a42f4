/* Stand-in for Google Tag Manager for Android (com.google.android.gms:play-services-tagmanager, not served): called members only. */
package com.google.android.gms.tagmanager;

import android.content.Context;

/**
 * Holds the app's data layer.
 */
public class TagManager {

    private static TagManager instance;

    private final DataLayer dataLayer = new DataLayer();

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }
}
