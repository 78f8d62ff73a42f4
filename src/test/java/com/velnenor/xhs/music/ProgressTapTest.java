/*
 * Checks that tapping the platform's download notification opens the album experience. The test
 * queues the Morning download and broadcasts NOTIFICATION_CLICKED to the app's package with that
 * download id. It then waits for a DetailActivity showing the album-offer experience.
 */
package com.velnenor.xhs.music;

import static com.velnenor.xhs.music.TrackSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.music.database.DownloadRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The download notification leads back to the experience. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ProgressTapTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host().screenshotsTo(new File("target/screens-music"));

    @Test
    public void tappingTheDownloadNotificationOpensTheExperience() {
        DownloadRecord record = enqueueMorning(host);
        // setPackage limits the broadcast to this app's receivers, and the ids go in a long array,
        // the type the extra holds.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[]{record.downloadId}));
        // The detail screen must become the top activity within 15 seconds.
        assertTrue(host.pumpUntil(() -> host.top() instanceof DetailActivity, 15000));
        assertEquals("album-offer", ((DetailActivity) host.top()).getExperience().id);
    }
}
