package com.velnenor.xhs.config;

/**
 * Test values the settings screen can give in place of the device's own: the service provider and
 * additional capabilities sent to the server. Empty means the device's own value is used.
 */
public final class DeviceOverrides {

    public static String serviceProvider = "";
    public static String additionalCapabilities = "";

    private DeviceOverrides() {
    }
}
