/*
 * Follows one track download of the album experience from queueing to confirmation at the backend.
 * enqueueMorning returns the queued track's DownloadRecord. The test checks that the Noon track is
 * on screen, and that the record's confirm URL and the queued request's URI are both built from
 * the backend base, the album code and track 1. It then completes the download, waits for the
 * row's state to reach 1 and runs the started DownloadCompleteIntentService. Finally it expects
 * exactly one POST to the confirm path.
 */
package com.velnenor.xhs.music;

import static com.velnenor.xhs.music.TrackSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.velnenor.xhs.activities.detail.DetailSteps;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.action.Taking;
import com.velnenor.xhs.music.database.DownloadRecord;
import com.velnenor.xhs.music.trackdownload.DownloadCompleteIntentService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** An album experience: pick the album, see its tracks, download one, and its completion is confirmed to the backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AlbumDownloadTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Screenshots go to target/screens-music, the same folder the other music tests use.
     */
    private final Host host = new Host().screenshotsTo(new File("target/screens-music"));

    @Test
    public void downloadIsRecordedAndItsDeliveryConfirmed() {
        DownloadRecord record = enqueueMorning(host);
        host.screenshotNow();
        assertNotNull(DetailSteps.find(host.top().getWindow().getDecorView(), "Noon"));
        assertEquals(backend.server.base() + "/music/confirm/AB12-CD34/1", record.confirmDownloadUrl);
        assertEquals(backend.server.base() + "/music/file/AB12-CD34/1.mp3",
                shadowOf(shadowOf(downloads()).getRequest(record.downloadId)).getUri().toString());
        complete(host, record.downloadId);
        assertTrue(host.pumpUntil(() -> row(host, 1).downloadState == 1, 5000)); // the row plays the file now
        // Robolectric only records started services without running them, so the completion
        // service is run by hand.
        Host.runStartedService(DownloadCompleteIntentService.class);
        // If no confirmation is posted, the wait times out after 10 seconds.
        assertTrue(host.pumpUntil(() -> backend.server.posted("/music/confirm/AB12-CD34/1").size() == 1, 10000));
    }
}
