/*
 * Starts the app to the main screen and records how many messages are unviewed. It then adds a
 * message to the backend data by copying msg-welcome.json with a new id and title and an added
 * notification block. It sends the ContentUpdateAlarmReceiver broadcast and runs the
 * ContentCheckerService it starts by hand. The test expects an alarm for "Summer sale", an
 * unviewed count one higher, and a last badge broadcast with that same count. Firing the alarm
 * must then post the notification.
 */
package com.velnenor.xhs.util.notification;

import static com.velnenor.xhs.activities.detail.DetailSteps.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.prefs.SeenInfoTracker;
import com.velnenor.xhs.receivers.ContentUpdateAlarmReceiver;
import com.velnenor.xhs.service.content.ContentCheckerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;

/** A content update brings a new message with notification settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class NewExperienceNotificationTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    @Test
    public void newMessageIsCountedOnTheBadgeAndNotified() throws Exception {
        startMain(host);
        // A baseline, so the check holds however many messages the data already has.
        int unseen = SeenInfoTracker.getInstance().countUnviewedIn(Category.MESSAGES);

        String welcome = new String(Files.readAllBytes(Paths.get(backend.data.getPath(), "experiences", "msg-welcome.json")), "UTF-8");
        // Each replace needs the exact text with its quotes, and "tags": [] with one space; if the
        // text is not found, the string stays unchanged. The notification block is enabled at High
        // priority with a window from 00:00 to 23:59.
        backend.write("experiences/msg-sale.json", welcome.replace("\"msg-welcome\"", "\"msg-sale\"").replace("\"Welcome\"", "\"Summer sale\"")
                .replace("\"tags\": []", "\"tags\": [], \"notification\": {\"priority\": \"High\", \"localStartTime\": \"00:00\","
                        + " \"localEndTime\": \"23:59\", \"enabled\": true}"));
        // Cleared so that getNextStartedService returns the service started by this broadcast.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(app, ContentUpdateAlarmReceiver.class));
        // Idling the main looper delivers the broadcast, and the receiver starts the service.
        shadowOf(app.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // The started service is not run by the test environment, so it is built from the started
        // intent and onStartCommand is called directly with start id 1.
        Robolectric.buildService(ContentCheckerService.class, started).create().get().onStartCommand(started, 0, 1);

        // The content check schedules an alarm for the new message rather than posting at once.
        assertTrue(host.pumpUntil(() -> Notifications.alarmFor("Summer sale") != null, 20000));
        assertEquals(unseen + 1, SeenInfoTracker.getInstance().countUnviewedIn(Category.MESSAGES));
        Intent badge = null;
        // Keeps the last badge broadcast in send order, so the most recent count is checked; if
        // none was sent, badge stays null and the test fails at the next assertion.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            badge = "android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction()) ? sent : badge;
        }
        assertEquals(unseen + 1, badge.getIntExtra("badge_count", -1));
        // Firing the scheduled alarm is what posts the notification.
        Notifications.fire(Notifications.alarmFor("Summer sale"));
        assertTrue(host.pumpUntil(() -> Notifications.posted("Summer sale") != null, 10000));
    }
}
