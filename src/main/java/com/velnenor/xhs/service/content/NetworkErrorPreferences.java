/*
 * Process-wide singleton that gives UpdateRetryScheduler its storage: a private SharedPreferences
 * file named SharedPreferencesOnNetworkError, exposed through getPreferences. The content services
 * use it for retry delays, trigger times and the no-network polling flag.
 */
package com.velnenor.xhs.service.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.service.UpdateRetryScheduler;

public class NetworkErrorPreferences extends UpdateRetryScheduler {
    private static final String TAG = "f";
    private static NetworkErrorPreferences instance;
    private final SharedPreferences prefs;

    private NetworkErrorPreferences(Context context) {
        super(context);
        this.prefs = context.getSharedPreferences("SharedPreferencesOnNetworkError", Context.MODE_PRIVATE);
    }

    @Override
    public final SharedPreferences getPreferences() {
        return this.prefs;
    }

    public static synchronized NetworkErrorPreferences getInstance() {
        NetworkErrorPreferences networkErrorPreferences;
        synchronized (NetworkErrorPreferences.class) {
            // Created lazily with the application context on first use, under the class lock, so
            // concurrent first callers share one instance.
            if (instance == null) {
                instance = new NetworkErrorPreferences(SonyXperiaCefApplication.getAppContext());
            }
            networkErrorPreferences = instance;
        }
        return networkErrorPreferences;
    }
}
