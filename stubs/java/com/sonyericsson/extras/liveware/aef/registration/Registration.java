/* Stand-in for com.sonyericsson.extras.liveware.aef.registration.Registration (Sony SmartExtension API,
   not served): the registration intents and the extension table of the host. */
package com.sonyericsson.extras.liveware.aef.registration;

import android.net.Uri;

/**
 * Registration API of the SmartConnect host.
 */
public final class Registration {

    public static final String AUTHORITY = "com.sonyericsson.extras.liveware.aef.registration";

    private Registration() {
    }

    /** Broadcasts from the host about registration. */
    public static final class Intents {
        /** The host asks the extension to (re)register. */
        public static final String EXTENSION_REGISTER_REQUEST_INTENT =
                "com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTER_REQUEST";
        /** An accessory connected or disconnected. */
        public static final String ACCESSORY_CONNECTION_INTENT =
                "com.sonyericsson.extras.liveware.aef.registration.ACCESSORY_CONNECTION";
        /** Package name of the host application, in every host broadcast. */
        public static final String EXTRA_AHA_PACKAGE_NAME = "aha_package_name";
    }

    /** The registered extensions. */
    public static final class Extension {
        public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/extension");
        public static final String PACKAGE_NAME = "packageName";
    }
}
