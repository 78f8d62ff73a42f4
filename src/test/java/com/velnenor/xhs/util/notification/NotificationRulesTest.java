/*
 * Schedules ScheduledNotification objects directly through NotificationScheduler and fires their
 * alarms with the Notifications helper, which also runs the notification service each alarm
 * starts. The first test checks three things: the dismiss alarm removes a posted notification, a
 * dismiss date in the past means nothing is posted, and with notificationsEnabled off nothing is
 * posted. The second test checks that two default-priority notifications become one "2 new
 * messages" summary. After the summary is swiped away, two more give a summary of two again, not
 * four. Both tests change the same SettingsManager flag.
 */
package com.velnenor.xhs.util.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.experiencemodel.model.NotificationSettings.Priority;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;
import com.velnenor.xhs.settings.SettingsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Collections;
import java.util.Date;

/** What the notification service does with an alarm that comes due. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * The id fills three of the constructor's string slots, so alarmFor and posted find the
     * notification by its id. The start date is now, and the dismiss date is the one given.
     */
    private static void schedule(String id, Priority priority, long dismissAt) {
        long now = System.currentTimeMillis();
        NotificationScheduler.getInstance().scheduleNotifications(Collections.singletonList(new ScheduledNotification(
                id, priority, id, new Date(now), new Date(dismissAt), id, "text", "", "")));
    }

    /** Its dismiss companion removes a posted notification; one past its dismiss date or with notifications off is not posted. */
    @Test
    public void dismissExpiryAndSwitchedOff() {
        // One day ahead. The loop below finds the dismiss alarm by a trigger time equal to this
        // value.
        long day = System.currentTimeMillis() + 86400_000;
        schedule("kept", Priority.HIGH, day);
        Notifications.fire(Notifications.alarmFor("kept"));
        assertNotNull(Notifications.posted("kept"));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Only the alarm set for exactly the dismiss instant is fired; alarmFor skips that
            // companion alarm.
            if (alarm.triggerAtTime == day) {
                Notifications.fire(alarm);
            }
        }
        assertNull(Notifications.posted("kept"));

        // A dismiss date one second in the past.
        schedule("expired", Priority.HIGH, System.currentTimeMillis() - 1000);
        Notifications.fire(Notifications.alarmFor("expired"));
        assertNull(Notifications.posted("expired"));

        // Set on the singleton, so the flag stays off for the rest of this test.
        SettingsManager.getInstance().appSettings.notificationsEnabled = false;
        schedule("muted", Priority.HIGH, day);
        Notifications.fire(Notifications.alarmFor("muted"));
        assertNull(Notifications.posted("muted"));
    }

    /** A second default-priority notification replaces the first by one summary of both, also after a summary was swiped away. */
    @Test
    public void defaultPriorityNotificationsAreGrouped() throws Exception {
        // Set explicitly, because dismissExpiryAndSwitchedOff turns the flag off on the same
        // singleton and JUnit does not fix the order of tests.
        SettingsManager.getInstance().appSettings.notificationsEnabled = true;
        long day = System.currentTimeMillis() + 86400_000;
        schedule("first", Priority.DEFAULT, day);
        Notifications.fire(Notifications.alarmFor("first"));
        assertNotNull(Notifications.posted("first"));
        schedule("second", Priority.DEFAULT, day);
        Notifications.fire(Notifications.alarmFor("second"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one notification is shown: the first was replaced by the summary, not kept beside
        // it.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertNotNull(Notifications.posted("2 new messages"));

        // Sends the summary's delete intent and runs the service it starts.
        Notifications.swipeAway(Notifications.posted("2 new messages"));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        schedule("third", Priority.DEFAULT, day);
        Notifications.fire(Notifications.alarmFor("third"));
        schedule("fourth", Priority.DEFAULT, day);
        Notifications.fire(Notifications.alarmFor("fourth"));
        // After the swipe the count starts again: the third and fourth notifications give "2 new
        // messages", not a count of four.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertNotNull(Notifications.posted("2 new messages"));
    }
}
