/*
 * Starts XLJobService's four job tags one after another. For each, it runs the service the tag
 * started, waits for that service to stop itself, destroys it and waits until the job no longer
 * reports running. Afterwards it checks the combined effects: config up to date, more than one
 * experience loaded and one subscription post. An unknown tag must start no service.
 */
package com.velnenor.xhs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.os.Bundle;

import com.firebase.jobdispatcher.JobParameters;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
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

    /**
     * A minimal JobParameters that supplies only the tag, with getExtras returning null.
     */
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

    /** Each job runs its service, which does its work and ends the job by its reply. */
    @Test
    public void eachJobDoesItsWorkAndEndsOnItsServicesReply() {
        // registration_id is stored first so the subscription job has a token to send, which the
        // single post checked at the end relies on.
        app.getSharedPreferences("XperiaCEF_SettingsPrefs", 0).edit().putString("registration_id", "token-1").apply();
        XLJobService jobs = Robolectric.buildService(XLJobService.class).create().get();
        // tags[i] and services[i] are paired: each tag is listed beside the service it should
        // start.
        String[] tags = {"job-tag-client-config", "job-tag-content", "job-tag-notifications", "job-tag-subscription"};
        Class<?>[] services = {ClientConfigUpdateService.class, ContentUpdateService.class,
                NotificationCenterService.class, SubscriptionUpdateService.class};
        Host host = new Host();
        for (int i = 0; i < 4; i++) {
            String tag = tags[i];
            // startJob returning true means the job keeps running after the call returns.
            assertTrue(jobs.startJob(job(tag)));
            Service service = Host.runStartedService(services[i].asSubclass(Service.class));
            assertTrue(tag, host.pumpUntil(() -> shadowOf(service).isStoppedBySelf(), 20000));
            // The platform destroys a service that stopped itself.
            service.onDestroy();
            // Within 5 s of the service's destruction, isRunning must report false for that tag.
            assertTrue(tag, host.pumpUntil(() -> !jobs.isRunning(tag), 5000));
        }
        assertFalse(ClientConfig.getInstance().needsUpdate());
        assertTrue(ExperienceRepository.getInstance().experiences.size() > 1);
        assertEquals(1, backend.server.posted("/subscriptions").size());

        // An unknown tag starts nothing.
        jobs.startJob(job("job-tag-unknown"));
        // A null here means no service was started for the unknown tag.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
