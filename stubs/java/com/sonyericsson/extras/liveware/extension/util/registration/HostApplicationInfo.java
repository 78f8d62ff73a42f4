/* Stand-in for com.sonyericsson.extras.liveware.extension.util.registration.HostApplicationInfo (Sony
   SmartExtension Utils, not served). The host's accessory is a device: here always a SmartWatch 2. */
package com.sonyericsson.extras.liveware.extension.util.registration;

/**
 * A host application and the accessory it drives.
 */
public class HostApplicationInfo {

    /** SmartWatch 2 control display, in pixels. */
    public static final int SMART_WATCH_2_WIDTH = 220;
    public static final int SMART_WATCH_2_HEIGHT = 176;

    private final String mPackageName;

    public HostApplicationInfo(final String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    /** Control API version of the host. */
    public int getControlApiVersion() {
        return 2;
    }

    /** Widget API version of the host. */
    public int getWidgetApiVersion() {
        return 3;
    }

    public int getDisplayWidth() {
        return SMART_WATCH_2_WIDTH;
    }

    public int getDisplayHeight() {
        return SMART_WATCH_2_HEIGHT;
    }
}
