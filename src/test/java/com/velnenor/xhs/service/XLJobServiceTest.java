package com.velnenor.xhs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.firebase.jobdispatcher.JobParameters;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.receivers.ClientConfigUpdateReceiver;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.service.clientconfig.ClientConfigUpdateService;
import com.velnenor.xhs.service.content.ContentUpdateService;
import com.velnenor.xhs.service.subscription.SubscriptionUpdateService;
import com.velnenor.xhs.util.notification.NotificationCenterService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XLJobServiceTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    private static JobParameters job(String tag) {
        return new JobParameters() {
            @Override
            public String getTag() {
                return tag;
            }

            @Override
            public Bundle getExtras() {
                return null;
            }
        };
    }

    /** Each tag starts its service with the messenger and the reply code that finishes the job. */
    @Test
    public void tagsStartTheirServicesAndTheClientConfigJobUpdatesTheConfig() throws Exception {
        XLJobService jobs = Robolectric.buildService(XLJobService.class).create().get();
        String[] tags = {"job-tag-client-config", "job-tag-content", "job-tag-notifications", "job-tag-subscription"};
        Class<?>[] services = {ClientConfigUpdateService.class, ContentUpdateService.class,
                NotificationCenterService.class, SubscriptionUpdateService.class};
        Intent[] started = new Intent[4];
        for (int i = 0; i < 4; i++) {
            assertTrue(jobs.onStartJob(job(tags[i])));
            started[i] = shadowOf(app).getNextStartedService();
            assertEquals(services[i].getName(), started[i].getComponent().getClassName());
            assertEquals(7775 + i, started[i].getIntExtra("what_message", -1));
            assertNotNull(started[i].getParcelableExtra("messenger"));
        }

        ClientConfigUpdateService config = Robolectric.buildService(ClientConfigUpdateService.class, started[0]).create().get();
        config.onStartCommand(started[0], 0, 1);
        assertTrue(new Host().pumpUntil(() -> shadowOf(config).isStoppedBySelf(), 15000));
        assertFalse(ClientConfig.getInstance().needsUpdate());
        assertEquals(86400, Alarms.secondsUntil(ClientConfigUpdateReceiver.class), 60);

        // The service's reply finishes its job once; a second reply finds no job.
        assertTrue(jobs.handleMessage(Message.obtain(null, 7775)));
        assertFalse(jobs.handleMessage(Message.obtain(null, 7775)));
        // An unknown tag starts nothing.
        jobs.onStartJob(job("job-tag-unknown"));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
