package com.velnenor.xhs.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.velnenor.xhs.util.http.NetworkUtils;

/**
 * Network state and display size of the device.
 */
public final class DeviceInfo {

    private static Context appContext;

    private DeviceInfo() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Needs init first.
     */
    public static boolean isConnected() {
        return NetworkUtils.isNetworkAvailable(appContext);
    }

    /**
     * Width of the display in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Card columns on the main page: three in landscape, two in portrait.
     */
    public static int getColumnCount(Context context) {
        return context.getResources().getConfiguration().orientation == 2 ? 3 : 2;
    }

    /**
     * Height of the display in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Runs callback once, on the main thread, when a connectivity change finds the device
     * connected.
     */
    public static void waitForConnection(final Runnable callback, Context context) {
        final Context receiverContext = context.getApplicationContext();
        receiverContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetworkUtils.isNetworkAvailable(receiverContext)) {
                    receiverContext.unregisterReceiver(this);
                    callback.run();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
