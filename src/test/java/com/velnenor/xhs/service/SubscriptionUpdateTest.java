/*
 * Stores a registration id in the settings preferences, sends the subscription alarm's broadcast
 * and runs the checker it starts. It then expects one POST to /subscriptions carrying that id,
 * plus the next alarm within the spread range.
 */
package com.velnenor.xhs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.receivers.SubscriptionUpdateAlarmReceiver;
import com.velnenor.xhs.service.subscription.SubscriptionCheckerService;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionUpdateTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void alarmSendsTheSubscriptionAndSetsTheNextAlarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        backend.fetchConfig(host);
        // The id token-1, stored under registration_id, should come back as registrationId in the
        // request body.
        app.getSharedPreferences("XperiaCEF_SettingsPrefs", 0).edit().putString("registration_id", "token-1").apply();

        app.sendBroadcast(new Intent(app, SubscriptionUpdateAlarmReceiver.class));
        shadowOf(app.getMainLooper()).idle();
        // Delivery only records the started intent, so the service is built from it and started by
        // hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SubscriptionCheckerService.class.getName(), started.getComponent().getClassName());
        SubscriptionCheckerService service = Robolectric.buildService(SubscriptionCheckerService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        // The checker stops itself when it is done, and the test waits up to 15 s for that before
        // reading the posts.
        assertTrue(host.pumpUntil(() -> shadowOf(service).isStoppedBySelf(), 15000));

        assertEquals(1, backend.server.posted("/subscriptions").size());
        assertEquals("token-1", new JSONObject(backend.server.posted("/subscriptions").get(0)).getString("registrationId"));
        // Terms not accepted: 86400 s on success, spread by +-50 %.
        long inSeconds = Alarms.secondsUntil(SubscriptionUpdateAlarmReceiver.class);
        // Same bounds as the content alarm: from 43200 less 60 up to 129600 s, which is 86400 ± 50
        // % with slack.
        assertTrue("next in " + inSeconds, inSeconds >= 43200 - 60 && inSeconds <= 129600);
    }
}
