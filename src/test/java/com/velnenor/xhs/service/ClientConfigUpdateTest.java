package com.velnenor.xhs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.receivers.ClientConfigUpdateReceiver;
import com.velnenor.xhs.receivers.ContentUpdateAlarmReceiver;
import com.velnenor.xhs.receivers.SubscriptionUpdateAlarmReceiver;
import com.velnenor.xhs.service.content.ContentCheckerService;
import com.velnenor.xhs.service.subscription.SubscriptionCheckerService;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.service.clientconfig.ClientConfigCheckerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ClientConfigUpdateTest {
    @Rule
    public Backend backend = new Backend();

    /** The alarm's broadcast starts the checker, which fetches the config, sets the next alarm and
     * pulls the content and subscription checks forward. */
    @Test
    public void alarmFetchesTheConfigAndSetsTheNextAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        // Content and subscription checks set ten days ahead, to be pulled forward by the change.
        ContentCheckerService.scheduleRun(TimeUnit.DAYS.toMillis(10), "test");
        SubscriptionCheckerService.scheduleRun(TimeUnit.DAYS.toMillis(10), "test");
        app.sendBroadcast(new Intent(app, ClientConfigUpdateReceiver.class));
        shadowOf(app.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ClientConfigCheckerService.class.getName(), started.getComponent().getClassName());
        ClientConfigCheckerService service = Robolectric.buildService(ClientConfigCheckerService.class, started).create().get();
        service.onStartCommand(started, 0, 1);

        assertTrue(new Host().pumpUntil(() -> shadowOf(service).isStoppedBySelf(), 15000));
        assertFalse(ClientConfig.getInstance().needsUpdate());
        // The config says 86400 s until the next attempt once it was modified.
        long inSeconds = Alarms.secondsUntil(ClientConfigUpdateReceiver.class);
        assertTrue("next in " + inSeconds, Math.abs(inSeconds - 86400) < 60);
        // Terms not accepted: 86400 s on success, spread by +-50 %.
        assertTrue(Alarms.secondsUntil(ContentUpdateAlarmReceiver.class) <= 129600);
        assertTrue(Alarms.secondsUntil(SubscriptionUpdateAlarmReceiver.class) <= 129600);
    }
}
