/*
 * Tests the beacon path end to end: an activation-required experience that lists one iBeacon
 * region stays hidden until the device enters that region. The test writes the experience into the
 * backend data, turns beacons off and opens the main screen. It then clicks the settings summary
 * to turn them on and runs one content update, so ContentCheckerService hands the regions to
 * BeaconHandler. It reads BeaconHandler's private BeaconManager and reports entry into the single
 * monitored region. The experience must then be visible, and firing its alarm must post the
 * notification.
 */
package com.velnenor.xhs.geofence;

import static com.velnenor.xhs.activities.detail.DetailSteps.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.settings.SettingsActivity;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.beacon.BeaconHandler;
import com.velnenor.xhs.receivers.ContentUpdateAlarmReceiver;
import com.velnenor.xhs.service.content.ContentCheckerService;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.notification.Notifications;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

/** An iBeacon of an activation-required experience comes near, once the user turned beacons on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeaconEntryTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    /**
     * The answer comes from the repository's current visible list, so it reflects every refresh
     * the app has applied so far.
     */
    private static boolean visible(String id) {
        return ExperienceRepository.getInstance().visibleExperiences.stream().anyMatch(e -> e.id.equals(id));
    }

    @Test
    public void nearBeaconPostsTheNotificationAndUnlocksItsExperience() throws Exception {
        // The new experience is copied from the stored news experience with a new id and title,
        // plus activationRequired and one beacon rule for entering at near proximity; replace
        // matches exact text, so a formatting change in the source file leaves the copy unchanged
        // without any error.
        String news = new String(Files.readAllBytes(Paths.get(backend.data.getPath(), "experiences", "news-sony.json")), "UTF-8");
        backend.write("experiences/shop-beacon.json", news.replace("\"news-sony\"", "\"shop-beacon\"")
                .replace("New phone announced", "Beacon at the counter").replace("\"open\": true", "\"open\": true, \"activationRequired\": true,"
                        + " \"beacons\": [{\"trigger\": \"enter\", \"proximity\": \"near\", \"regions\": [{\"uuid\": "
                        + "\"B9407F30-F5F8-466E-AFF9-25556B57FE6D\", \"major_version\": 1, \"minor_version\": 2}]}]"));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The click below must turn tracking on, so tracking has to start off.
        SettingsManager.getInstance().appSettings.beaconTrackingEnabled = false;
        startMain(host);
        assertFalse(visible("shop-beacon"));

        // The user turns beacons on in the settings; the next content update hands the regions over.
        host.start(new Intent(app, SettingsActivity.class)).findViewById(R.id.ui_activity_settings_ibeacons_summary).performClick();
        // Clearing first makes the next started service the one the content update receiver asked
        // for.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(app, ContentUpdateAlarmReceiver.class));
        shadowOf(app.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // onStartCommand is called directly on the built service; the test then waits up to 20
        // seconds for the service to stop itself, which marks the update as finished.
        ContentCheckerService service = Robolectric.buildService(ContentCheckerService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        assertTrue(host.pumpUntil(() -> shadowOf(service).isStoppedBySelf(), 20000));

        // BeaconHandler keeps the manager in a private field, so reflection is the only way in;
        // renaming that field breaks the test here.
        Field field = BeaconHandler.class.getDeclaredField("beaconManager");
        field.setAccessible(true);
        BeaconManager radio = (BeaconManager) field.get(BeaconHandler.getInstance(app));
        // Exactly one region is expected, the one from the experience's single beacon rule.
        assertEquals(1, radio.getMonitoredRegions().size());
        Region region = radio.getMonitoredRegions().get(0);
        // The reported beacon reuses the monitored region's UUID with major 1 and minor 2, the
        // values the rule lists.
        radio.reportEntered(region, Collections.singletonList(new Beacon(region.getProximityUUID(), "counter", "00:11:22:33:44:55", 1, 2, -59, -60)));

        // This is checked without pumping, so the entry report must update the repository before
        // reportEntered returns.
        assertTrue(visible("shop-beacon"));
        // fire triggers the alarm at once, but posting can still take time, hence the wait.
        Notifications.fire(Notifications.alarmFor("Beacon at the counter"));
        assertTrue(host.pumpUntil(() -> Notifications.posted("Beacon at the counter") != null, 10000));
    }
}
