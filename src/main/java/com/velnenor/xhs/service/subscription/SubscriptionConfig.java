/*
 * Keeps one shared subscription scheduling config, created lazily from the application context and
 * backed by its own private preferences file.
 */
package com.velnenor.xhs.service.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.service.UpdateRetryScheduler;

public class SubscriptionConfig extends UpdateRetryScheduler {
    private static final String TAG = "d";

    private static SubscriptionConfig instance;

    private final SharedPreferences prefs;

    private SubscriptionConfig(Context context) {
        super(context);
        prefs = context.getSharedPreferences("SubscriptionUpdateConfig", Context.MODE_PRIVATE);
    }

    /**
     * The method is synchronized so that first calls from the main thread and the AsyncTask thread
     * create only one instance.
     */
    public static synchronized SubscriptionConfig getInstance() {
        if (instance == null) {
            instance = new SubscriptionConfig(SonyXperiaCefApplication.getAppContext());
        }
        return instance;
    }

    @Override
    public final SharedPreferences getPreferences() {
        // Returns the file opened in the constructor, so every caller shares the same preferences
        // object.
        return prefs;
    }
}
