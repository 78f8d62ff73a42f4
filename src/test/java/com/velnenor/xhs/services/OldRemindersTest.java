/*
 * Covers the two oldest reminder paths. The first stores one reminder as JSON in the SonyCefAlarms
 * preferences and reboots through reboot. It then checks the boot count and the alarm's trigger
 * time, fires the alarm and checks the posted notification's text. The second puts an experience
 * into TimeAlarmService's static field by reflection, creates the service and checks that the
 * notification posted under the competition id opens StartMenu with that experience.
 */
package com.velnenor.xhs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.model.Experience;
import com.velnenor.xhs.service.Alarms;
import com.velnenor.xhs.util.DateFormatter;
import com.velnenor.xhs.util.NotificationAlarmHelper;
import com.velnenor.xhs.util.notification.Notifications;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The oldest reminders: the stored experience alarms (SonyCefAlarms) and the time alarm service. */
@RunWith(RobolectricTestRunner.class)
public class OldRemindersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The boot broadcast, and the bootup service that it starts run as the platform would. */
    static void reboot(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(app.getMainLooper()).idle();
        // Pops started services until the bootup service comes up, and any others the boot
        // broadcast started are discarded.
        Intent started;
        while (!(started = shadowOf(app).getNextStartedService()).getComponent().getClassName()
                .equals(AlarmBootupService.class.getName())) {
        }
        // Robolectric only records started services, so the bootup service is built from the
        // recorded intent and started.
        Robolectric.buildService(AlarmBootupService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void bootSetsTheStoredRemindersAgainAndTheAlarmPostsOne() {
        // commit() writes synchronously, so the stored reminder is in place before the reboot
        // reads it. Its competition_time lies far ahead of now.
        app.getSharedPreferences("SonyCefAlarms", 0).edit().putString("SonyCefAlarms", "[{\"id\":7,"
                + "\"title\":\"Quiz night\",\"description\":\"Starts at eight\",\"competition_time\":\"2099-01-01T20:00:00+0000\"}]")
                .commit();
        reboot(app);

        // BootCount 1 means one boot was counted, and -1 would mean the key was never written.
        assertEquals(1, app.getSharedPreferences("SonyCefAlarms", 0).getInt("BootCount", -1));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm must fire at the competition_time as parsed by the app's DateFormatter, to the
        // millisecond.
        assertEquals(DateFormatter.parse("2099-01-01T20:00:00+0000").getTime(),
                Alarms.to(NotificationAlarmHelper.class).triggerAtTime);
        // fireAlarm sends the alarm's PendingIntent, and idling the looper delivers it.
        shadowOf(alarms).fireAlarm(Alarms.to(NotificationAlarmHelper.class));
        shadowOf(app.getMainLooper()).idle();
        // The description must appear as the text of the notification titled Quiz night.
        assertEquals("Starts at eight", String.valueOf(Notifications.posted("Quiz night").extras
                .getCharSequence(Notification.EXTRA_TEXT)));
    }

    /** Nothing in the app sets the reminder experience (a private static), so the test does. */
    @Test
    public void timeAlarmPostsTheReminderUnderTheCompetitionId() {
        Experience experience = new Experience();
        experience.setCompId(42);
        experience.setTitle("Quiz night");
        ReflectionHelpers.setStaticField(TimeAlarmService.class, "reminderExperience", experience);
        // create() alone is enough, because the notification must already be posted once the
        // service is created.
        Robolectric.buildService(TimeAlarmService.class).create();

        // The notification id is the competition id, 42.
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(42);
        assertNotNull(reminder);
        // The content intent must open StartMenu and carry the experience under reminder_object.
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(StartMenu.class.getName(), opens.getComponent().getClassName());
        assertEquals("Quiz night", ((Experience) opens.getParcelableExtra("reminder_object")).getTitle());
    }
}
