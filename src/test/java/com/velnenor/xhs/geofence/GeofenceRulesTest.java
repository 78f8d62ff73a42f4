/*
 * Covers geofence input that does not come from stored experiences: a fence carried in a pushed
 * core notification, and an error code from Play services. deliver starts GeoFenceReceiverService
 * with the given intent and runs one start command. The first test grants fine location, feeds the
 * push to FCMListenerService and enters the pushed fence. It expects an alarm and then a posted
 * notification under the push's title. The second test seeds the stored set of last-added fences
 * and expects the not-available error to remove it.
 */
package com.velnenor.xhs.geofence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.firebase.messaging.RemoteMessage;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.gcm.FCMListenerService;
import com.velnenor.xhs.util.notification.Notifications;

import android.Manifest;
import android.os.Bundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Geofence events the app did not get from its experiences: a pushed fence, and Play services' errors. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceRulesTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    private void deliver(Intent intent) {
        // Setting the class on the intent makes it explicit, so callers can pass a bare intent
        // that holds only extras.
        Robolectric.buildService(GeoFenceReceiverService.class, intent.setClass(app, GeoFenceReceiverService.class)).create().startCommand(0, 1);
    }

    /** A fence that came with a push posts the push's notification when entered (not in the experiences). */
    @Test
    public void pushedFenceEnteredPostsThePushNotification() {
        // Fine location is granted first, before the push's geofences are handled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Bundle data = new Bundle();
        data.putString("message", "{\"coreNotification\":{\"experienceId\":\"pushed-place\",\"priority\":\"High\","
                + "\"dismissDate\":\"2099-12-31T23:59:59Z\",\"title\":\"Pushed place\",\"description\":\"Near you\","
                + "\"linkedExperience\":\"\",\"imageUrl\":\"\",\"geoFences\":[{\"latitude\":1.5,\"longitude\":2.5,\"radius\":100}]}}");
        // onMessageReceived is called directly with a RemoteMessage built from the bundle, so no
        // message delivery is involved.
        Robolectric.buildService(FCMListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));

        // The request id is built from the pushed fence: pushed-place, 1.5, 2.5 and 100 become
        // pushed-place_1.5_2.5_100.0.
        deliver(GeofenceEntryTest.entered("pushed-place_1.5_2.5_100.0"));
        // The alarm only appears after the entry is handled, so the test waits for it before
        // firing.
        assertTrue(host.pumpUntil(() -> Notifications.alarmFor("Pushed place") != null, 20000));
        Notifications.fire(Notifications.alarmFor("Pushed place"));
        assertTrue(host.pumpUntil(() -> Notifications.posted("Pushed place") != null, 10000));
    }

    /** "Not available" drops the last added set, so the next refresh registers every fence again. */
    @Test
    public void notAvailableClearsTheAddedFences() {
        SharedPreferences prefs = app.getSharedPreferences("SharedPreferencesGeoFences", 0);
        // apply writes to disk asynchronously, but this preferences object sees the value at once.
        prefs.edit().putString("lastAddedGeoFences", "a_1.0_2.0_3.0").apply();
        deliver(new Intent().putExtra("gms_error_code", GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE));
        // The error comes as the gms_error_code extra with no transition, and the key must then be
        // gone from the same preferences file.
        assertTrue(host.pumpUntil(() -> !prefs.contains("lastAddedGeoFences"), 5000));
        assertFalse(prefs.contains("lastAddedGeoFences"));
    }
}
