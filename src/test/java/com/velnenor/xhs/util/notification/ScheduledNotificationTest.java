/*
 * Checks, under Robolectric on a 360x640 dp mdpi screen, a notification handed to
 * NotificationScheduler from start to tap. The notification must get an alarm at its start time,
 * and firing that alarm must post it. Starting the intent behind its tap must then bring a
 * DetailActivity for the same experience id to the top.
 */
package com.velnenor.xhs.util.notification;

import static com.velnenor.xhs.activities.detail.DetailSteps.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.experiencemodel.model.NotificationSettings;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ScheduledNotificationTest {
    @Rule
    public Backend backend = new Backend();

    private final Host host = new Host();

    /** Scheduled for in an hour, the alarm at that time posts it, and its tap opens the experience. */
    @Test
    public void scheduledNotificationPostsAtItsTimeAndOpensItsExperience() {
        startMain(host);
        // One hour ahead of now, in milliseconds (3 600 000). The alarm's trigger time must equal
        // this exact value, and the end date passed below is one day (86 400 000 ms) later.
        long at = System.currentTimeMillis() + 3600_000;
        NotificationScheduler.getInstance().scheduleNotifications(Collections.singletonList(new ScheduledNotification(
                "promo-tips", NotificationSettings.Priority.HIGH, "promo-tips", new Date(at), new Date(at + 86400_000),
                "Camera tips", "Ten tips for better photos", "", "")));

        ScheduledAlarm alarm = Notifications.alarmFor("Camera tips");
        assertEquals(at, alarm.triggerAtTime);
        Notifications.fire(alarm);
        Notification posted = Notifications.posted("Camera tips");
        assertNotNull(posted);

        // The PendingIntent's saved intent is what a tap would send. Resolving it through the
        // package manager sets an explicit component, so the started screen is the one the
        // manifest maps the intent to.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        tap.setComponent(tap.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        host.start(tap);
        // Waits up to 15 000 ms for the detail screen to reach the top; a false result from
        // pumpUntil fails the assertion.
        assertTrue(host.pumpUntil(() -> host.top() instanceof DetailActivity, 15000));
        assertEquals("promo-tips", ((DetailActivity) host.top()).getExperience().id);
    }
}
