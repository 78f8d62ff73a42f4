/*
 * Sends the content alarm's broadcast and runs the content checker it starts. It then checks that
 * more than one experience was loaded and that the next alarm falls within the spread range. The
 * config is fetched before each test.
 */
package com.velnenor.xhs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.receivers.ContentUpdateAlarmReceiver;
import com.velnenor.xhs.service.content.ContentCheckerService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentUpdateTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    @Before
    public void configIsFetched() {
        backend.fetchConfig(host);
    }

    @Test
    public void alarmReloadsAllExperiencesAndSetsTheNextAlarm() {
        app.sendBroadcast(new Intent(app, ContentUpdateAlarmReceiver.class));
        shadowOf(app.getMainLooper()).idle();
        // The receiver only starts the service, and runStartedService builds and runs it here.
        ContentCheckerService service = Host.runStartedService(ContentCheckerService.class);
        assertTrue(host.pumpUntil(() -> shadowOf(service).isStoppedBySelf(), 20000));

        // More than one experience shows the full list was loaded, unlike the single item of a
        // push.
        assertTrue(ExperienceRepository.getInstance().experiences.size() > 1);
        // Terms not accepted: 86400 s on success, spread by +-50 %.
        long inSeconds = Alarms.secondsUntil(ContentUpdateAlarmReceiver.class);
        // Worked bounds: 86400 s less 50 % is 43200, minus 60 s for time passed since scheduling,
        // and 86400 plus 50 % is 129600.
        assertTrue("next in " + inSeconds, inSeconds >= 43200 - 60 && inSeconds <= 129600);
    }

}
