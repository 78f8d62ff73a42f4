package com.velnenor.xhs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.receivers.PeriodicalContentCheckerAlarmLauncher;
import com.velnenor.xhs.service.Alarms;
import com.velnenor.xhs.util.notification.Notifications;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The oldest periodical content check: boot sets its alarm, each alarm fetches getExperiences. */
@RunWith(RobolectricTestRunner.class)
public class PeriodicalContentCheckTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    /** Fires the checker's alarm and runs the service it starts, as the platform would. */
    private void alarmGoesOff() {
        shadowOf(app).clearStartedServices();
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .fireAlarm(Alarms.to(PeriodicalContentCheckerAlarmLauncher.class));
        shadowOf(app.getMainLooper()).idle();
        PeriodicalContentCheckerService service = Host.runStartedService(PeriodicalContentCheckerService.class);
        assertTrue(host.pumpUntil(() -> shadowOf(service).isStoppedBySelf(), 20000));
    }

    /**
     * The first check only keeps the list; a later one notifies what the server added since. The
     * reboot sets a stored reminder again before the client config is fetched; the checks still ask
     * the configured server.
     */
    @Test
    public void bootSetsTheCheckAndANewExperienceIsNotified() throws Exception {
        app.getSharedPreferences("SonyCefAlarms", 0).edit()
                .putString("SonyCefAlarms", "[{\"id\":7,\"title\":\"Quiz night\"}]").commit();
        OldRemindersTest.reboot(app);
        backend.fetchConfig(host);
        assertNotNull(Alarms.to(PeriodicalContentCheckerAlarmLauncher.class));

        alarmGoesOff();
        assertNull(Notifications.posted("Old news"));

        backend.write("getExperiences.json", "{\"experiences\":[{\"id\":101,\"title\":\"Old news\"},"
                + "{\"id\":102,\"title\":\"Fresh offer\",\"description\":\"Only this week.\"}]}");
        alarmGoesOff();
        assertEquals("Only this week.", String.valueOf(Notifications.posted("Fresh offer").extras
                .getCharSequence(Notification.EXTRA_TEXT)));
        assertNull(Notifications.posted("Old news"));
    }
}
