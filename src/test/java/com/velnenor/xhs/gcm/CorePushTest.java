/*
 * Feeds core-notification JSON pushes to FCMListenerService as messaging intents and checks what
 * the app schedules and stores. The first test expects an alarm within the notification's local
 * time window and geofences saved in the settings preferences. The second expects that a
 * notification already fired is not scheduled again when pushed a second time. push builds the
 * service, delivers one start command and idles the main looper so results can be read right away.
 */
package com.velnenor.xhs.gcm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.util.notification.Notifications;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** A push whose message is a core notification, delivered to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class CorePushTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String message) {
        // The intent carries the messaging action, a sender and the JSON under the message extra;
        // startCommand is then called with flags 0 and start id 1.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setClass(app, FCMListenerService.class)
                .putExtra("from", "sender").putExtra("message", message);
        Robolectric.buildService(FCMListenerService.class, intent).create().startCommand(0, 1);
        // Idling the main looper runs work the service posted there, so the results are visible
        // when push returns.
        shadowOf(app.getMainLooper()).idle();
    }

    @Test
    public void coreNotificationIsScheduledInItsWindowAndItsGeofencesStored() {
        // Fine location is granted before the push, since the geofence part of the message is
        // checked afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        push("{\"coreNotification\":{\"type\":\"coreMessage\",\"experienceId\":\"news-sony\",\"priority\":\"High\","
                + "\"dismissDate\":\"2099-12-31T23:59:59Z\",\"title\":\"Visit us\",\"description\":\"In the shop\","
                + "\"linkedExperience\":\"\",\"imageUrl\":\"\",\"localStartTime\":\"00:00\",\"localEndTime\":\"23:59\","
                + "\"geoFences\":[{\"latitude\":55.605,\"longitude\":13.0038,\"radius\":500}]}}");

        // The alarm is looked up by the title carried in the push.
        ScheduledAlarm alarm = Notifications.alarmFor("Visit us");
        // The window covers the whole day, so the alarm is due now.
        assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis()) < 60_000);

        SharedPreferences prefs = app.getSharedPreferences("XperiaCEF_SettingsPrefs", 0);
        // The geofences are stored as JSON text with the experience id as regionId; the
        // notification key joins id, latitude, longitude and radius with underscores, the radius
        // 500 printed as 500.0 from a double.
        assertTrue(prefs.getString("gcmGeoFences", "").contains("\"regionId\":\"news-sony\""));
        assertTrue(prefs.getString("gcmGeoFenceNotifications", "").contains("news-sony_55.605_13.0038_500.0"));
    }

    /** Once shown, the same core notification pushed again is not scheduled again. */
    @Test
    public void shownNotificationIsNotScheduledAgain() throws Exception {
        // This message has no geoFences, so only the notification and its alarm are involved.
        String message = "{\"coreNotification\":{\"type\":\"coreMessage\",\"experienceId\":\"promo-tips\",\"priority\":\"High\","
                + "\"dismissDate\":\"2099-12-31T23:59:59Z\",\"title\":\"Once only\",\"description\":\"Tips\","
                + "\"linkedExperience\":\"\",\"imageUrl\":\"\",\"localStartTime\":\"00:00\",\"localEndTime\":\"23:59\"}}";
        push(message);
        // The scheduled alarm is fired between the two identical pushes, so the second push meets
        // a notification already shown.
        Notifications.fire(Notifications.alarmFor("Once only"));
        push(message);

        // notifications_v2 holds the stored notifications as a JSON array, read with "[]" when
        // absent; each entry is checked through its mTitle and mCancel fields.
        JSONArray stored = new JSONArray(app.getSharedPreferences("XperiaCEF_SettingsPrefs", 0).getString("notifications_v2", "[]"));
        for (int i = 0; i < stored.length(); i++) {
            JSONObject n = stored.getJSONObject(i);
            // An entry titled "Once only" passes only when mCancel is true, a missing mCancel
            // counting as false, so any active copy fails the test.
            assertFalse(n.getString("mTitle").equals("Once only") && !n.optBoolean("mCancel"));
        }
    }
}
