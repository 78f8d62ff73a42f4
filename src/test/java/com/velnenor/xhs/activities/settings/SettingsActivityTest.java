/*
 * Drives the Settings screen reached from the main toolbar menu. One test picks a stream quality
 * in the streaming sub-screen and checks that Settings shows the chosen label. It then starts the
 * video player for an experience and checks the URI it plays. The other test checks that the
 * beacon switch stays hidden until the package manager reports Bluetooth LE, and that unchecking
 * it stores false in the settings preferences.
 */
package com.velnenor.xhs.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.CompoundButton;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.detail.video.VideoIntentFactory;
import com.velnenor.xhs.activities.detail.video.VideoStartSource;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.activities.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SettingsActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** Starts the app, accepts the terms with "Later" and opens Settings from the toolbar menu. */
    private Host openSettings() {
        Host host = new Host();
        host.startMain(() -> true);
        shadowOf(host.top()).clickMenuItem(2);
        host.follow();
        // Fails early if menu item 2 does not lead to Settings, so both tests start from a known
        // screen.
        assertTrue(host.top() instanceof SettingsActivity);
        return host;
    }

    @Test
    public void theStreamQualityChosenIsWhatTheVideoPlayerPlays() {
        Host host = openSettings();
        host.top().findViewById(R.id.ui_activity_settings_stream_container).performClick();
        host.follow();
        assertTrue(host.top() instanceof StreamingSettingsActivity);
        ListView qualities = host.top().findViewById(android.R.id.list);
        // Row 3 is the fourth quality entry; the summary must then show element 3 of
        // settings_stream_quality, so the list order and the array order have to match.
        qualities.performItemClick(qualities.getChildAt(3), 3, 3); // auto, hd, hq, lq
        host.follow();
        TextView summary = host.top().findViewById(R.id.ui_activity_settings_stream_summary);
        assertEquals(host.top().getResources().getStringArray(R.array.settings_stream_quality)[3], summary.getText());

        // The experience comes from the repository the app already loaded, and the player intent
        // is built through VideoIntentFactory with the add-on start source.
        Experience experience = ExperienceRepository.getInstance().getExperienceById("promo-tips");
        Activity player = host.start(VideoIntentFactory.createIntent(host.top(),
                "liveathome://4242424242:catalog-token-1", experience, VideoStartSource.VIDEO_ADDON));
        VideoView video = player.findViewById(R.id.video_view);
        // The video URI is set after the player starts, so the test polls for up to five seconds
        // until the shadow reports one.
        host.pumpUntil(() -> shadowOf(video).getVideoURIString() != null, 5000);
        // The expected URL is built from the rule's backend base, so the chosen quality is checked
        // through the file path the player asks for.
        assertEquals(backend.server.base() + "/video/300000.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void theBeaconSwitchShowsOnlyWhereTheDeviceTracksBeacons() {
        Host host = openSettings();
        // Without the Bluetooth LE feature the beacon row is GONE, so it takes no space in the
        // layout.
        assertEquals(View.GONE, host.top().findViewById(R.id.ui_activity_settings_ibeacons_container).getVisibility());
        // Settings is left and opened again after the feature is set, so the new screen is created
        // with the feature present.
        host.back();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(host.top()).clickMenuItem(2);
        host.follow();
        CompoundButton beacons = host.top().findViewById(R.id.ui_activity_settings_ibeacons_summary);
        assertTrue(beacons.isShown());
        // The switch starts checked; the preference read below uses true as its default, so the
        // assertion passes only if the click actually stored false.
        assertTrue(beacons.isChecked());
        beacons.performClick();
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("XperiaCEF_SettingsPrefs", 0)
                .getBoolean("BeaconTrackingEnabled", true));
    }
}
