/*
 * Sends JSON push payloads to the app's GCM listener service under Robolectric and checks what
 * each payload causes. A core notification payload must leave an alarm scheduled under its title.
 * An experienceUrl or refreshData payload must start ContentCheckerService with the matching sync
 * mode. Each push builds the service with a RECEIVE intent, runs one start command and idles the
 * main looper, so work posted there is done before the assertions read alarms or started services.
 */
package com.velnenor.xhs.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.service.content.ContentCheckerService;
import com.velnenor.xhs.util.notification.Notifications;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** A GCM push (com.google.android.c2dm.intent.RECEIVE) delivered to the app's GCM listener service. */
@RunWith(RobolectricTestRunner.class)
public class GcmPushTest {
    /**
     * JUnit applies a rule only through a public field, so the backend is set up afresh around
     * each test.
     */
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The payload goes in the message extra with a sender in from, and setClass aims the intent
     * straight at the app's own listener service, so no intent resolution takes place.
     */
    private void push(String message) {
        Intent intent = new Intent(com.google.android.gms.gcm.GcmListenerService.ACTION_RECEIVE)
                .setClass(app, GcmListenerService.class).putExtra("from", "sender").putExtra("message", message);
        Robolectric.buildService(GcmListenerService.class, intent).create().startCommand(0, 1);
        // Idling the main looper runs the handlers the start command posted; without it the alarm
        // or started service could be missing when asserted.
        shadowOf(app.getMainLooper()).idle();
    }

    @Test
    public void coreMessageIsScheduledInItsWindow() {
        // The local window runs from 00:00 to 23:59, so any time of day the test runs at falls
        // inside it.
        push("{\"coreNotification\":{\"type\":\"coreMessage\",\"experienceId\":\"news-sony\",\"priority\":\"High\","
                + "\"dismissDate\":\"2099-12-31T23:59:59Z\",\"title\":\"Gcm visit\",\"description\":\"In the shop\","
                + "\"linkedExperience\":\"\",\"imageUrl\":\"\",\"localStartTime\":\"00:00\",\"localEndTime\":\"23:59\"}}");

        // The alarm is found by the title carried in the payload.
        ScheduledAlarm alarm = Notifications.alarmFor("Gcm visit");
        assertNotNull(alarm);
        // The window covers the whole day, so the alarm is due now.
        assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis()) < 60_000);
    }

    /** An experience URL asks the content checker for that experience; refreshData asks for a plain refresh. */
    @Test
    public void experienceUrlAndRefreshStartTheContentChecker() {
        // Clearing the started-service queue makes the next read return the service this push
        // started, not one left from app start-up.
        shadowOf(app).clearStartedServices();
        push("{\"experienceUrl\":\"http://example.com/experience/42\"}");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ContentCheckerService.class.getName(), started.getComponent().getClassName());
        // The mode travels as the enum's ordinal; the default of -1 makes a missing extra fail,
        // because ordinals are never negative.
        assertEquals(SyncMode.EXPERIENCE_PUSHED.ordinal(), started.getIntExtra("client_mode", -1));
        assertEquals("http://example.com/experience/42", started.getStringExtra("experience_url"));

        shadowOf(app).clearStartedServices();
        push("{\"refreshData\":true}");
        started = shadowOf(app).getNextStartedService();
        assertEquals(ContentCheckerService.class.getName(), started.getComponent().getClassName());
        assertEquals(SyncMode.REFRESH_PUSHED.ordinal(), started.getIntExtra("client_mode", -1));
        // A refresh push names no experience, so the started intent must lack the experience_url
        // extra entirely.
        assertFalse(started.hasExtra("experience_url"));
    }
}
