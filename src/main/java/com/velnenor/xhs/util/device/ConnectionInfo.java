package com.velnenor.xhs.util.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Describes the active network connection, for example type "WIFI" or "MOBILE" with subtype
 * "LTE".
 */
public class ConnectionInfo {

    private static ConnectionInfo instance;

    private final Context context;

    private ConnectionInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConnectionInfo getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionInfo(context);
        }
        return instance;
    }

    /**
     * The type name of the active network, or "" when there is none.
     */
    public String getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null ? info.getTypeName() : "";
    }

    /**
     * The subtype name of the active network, or "" when there is none.
     */
    public String getNetworkSubtype() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null ? info.getSubtypeName() : "";
    }

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }
}
