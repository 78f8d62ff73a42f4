/* Stand-in for com.sonyericsson.extras.liveware.extension.util.registration.DeviceInfoHelper (Sony
   SmartExtension Utils, not served): called members only. */
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.Context;

/**
 * Checks on the host's accessory.
 */
public class DeviceInfoHelper {

    private DeviceInfoHelper() {
    }

    /**
     * Whether the host drives a SmartWatch 2: control API 2 or later and its display size.
     */
    public static boolean isSmartWatch2ApiAndScreenDetected(final Context context,
            final String hostAppPackageName) {
        if (hostAppPackageName == null) {
            return false;
        }
        HostApplicationInfo host = new HostApplicationInfo(hostAppPackageName);
        return host.getControlApiVersion() >= 2
                && host.getDisplayWidth() == HostApplicationInfo.SMART_WATCH_2_WIDTH
                && host.getDisplayHeight() == HostApplicationInfo.SMART_WATCH_2_HEIGHT;
    }
}
