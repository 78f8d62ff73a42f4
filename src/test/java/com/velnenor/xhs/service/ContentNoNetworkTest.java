/*
 * Checks the content checker when it cannot go ahead. With no active network it stops itself, sets
 * its alarm 300 s out, and the no-network flag checker later starts it again. With an inactivity
 * deadline already past, scheduling sets no alarm. runAlarm drives the alarm path: broadcast,
 * looper idle, then the recorded service built and started by hand.
 */
package com.velnenor.xhs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.velnenor.xhs.Host;
import com.velnenor.xhs.receivers.ContentUpdateAlarmReceiver;
import com.velnenor.xhs.receivers.NoNetworkFlagCheckerService;
import com.velnenor.xhs.service.content.ContentCheckerService;
import com.velnenor.xhs.settings.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentNoNetworkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the service once it has stopped itself or 10 s have passed, and callers assert which
     * of the two happened.
     */
    private ContentCheckerService runAlarm() {
        app.sendBroadcast(new Intent(app, ContentUpdateAlarmReceiver.class));
        shadowOf(app.getMainLooper()).idle();
        // The receiver only starts the service and Robolectric records the intent, so the service
        // is built from that intent and run here.
        Intent started = shadowOf(app).getNextStartedService();
        ContentCheckerService service = Robolectric.buildService(ContentCheckerService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        new Host().pumpUntil(() -> shadowOf(service).isStoppedBySelf(), 10000);
        return service;
    }

    /** Without a network the check is retried after the no-network delay and flagged for the connectivity check. */
    @Test
    public void noNetworkRetriesLaterAndFlagsTheConnectivityCheck() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the no-network case is set up.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ContentCheckerService service = runAlarm();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The no-network delay defaults to 300 s, without jitter.
        assertEquals(300, Alarms.secondsUntil(ContentUpdateAlarmReceiver.class), 1);

        // The flag checker is run next and is expected to start the content checker again.
        Robolectric.buildIntentService(NoNetworkFlagCheckerService.class, new Intent()).create().startCommand(0, 1);
        Intent[] restarted = new Intent[1];
        // The test pumps for up to 5 s until a started service appears. The one-element array lets
        // the lambda hand that intent out.
        assertTrue(new Host().pumpUntil(() -> (restarted[0] = shadowOf(app).getNextStartedService()) != null, 5000));
        assertEquals(ContentCheckerService.class.getName(), restarted[0].getComponent().getClassName());
    }

    /** After the inactivity deadline no further alarm is set. */
    @Test
    public void inactiveUserGetsNoNextAlarm() {
        // A deadline 1 s in the past marks the user as inactive.
        SettingsManager.getInstance().inactivityDeadline = System.currentTimeMillis() - 1000;
        try {
            ContentCheckerService.scheduleDefaultRun("test");
            assertEquals(null, Alarms.to(ContentUpdateAlarmReceiver.class));
        } finally {
            SettingsManager.getInstance().inactivityDeadline = 0;
        }
    }
}
