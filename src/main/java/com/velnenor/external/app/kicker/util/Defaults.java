package com.velnenor.external.app.kicker.util;

import android.app.Activity;

import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.Arrays;

/**
 * Defaults of the kicker user settings and Facebook helpers of the invite screen.
 */
public final class Defaults {

    /** Country code used until the user picks a country in the settings. */
    public static final String DEFAULT_COUNTRY = "BR";

    private Defaults() {
    }

    /**
     * Asks the user for the manage_notifications permission, which reading the group
     * notifications needs.
     */
    public static void requestNotificationPermission(Session session, Activity activity) {
        session.requestNewReadPermissions(
                new Session.NewPermissionsRequest(activity, Arrays.asList("manage_notifications")));
    }

    /**
     * True when the friend has the app, as told by the "installed" field of the friends request.
     */
    public static boolean hasInstalledApp(GraphUser friend) {
        return Boolean.TRUE.equals(friend.getProperty("installed"));
    }
}
