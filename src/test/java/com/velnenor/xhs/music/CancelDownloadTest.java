/*
 * Checks that cancelling a running track download removes its request from the platform download
 * manager. After the Morning track is queued, the active network is removed. The test goes back
 * and takes part again to reopen the album tracks, then clicks the row's play button. The row's
 * downloadState must go from 2 to 3, and the shadow DownloadManager's request count must fall to
 * zero.
 */
package com.velnenor.xhs.music;

import static com.velnenor.xhs.music.TrackSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.action.Taking;
import com.velnenor.xhs.activities.detail.album.AlbumTracksActivity;
import com.velnenor.xhs.music.database.DownloadRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Cancelling a running track download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CancelDownloadTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host().screenshotsTo(new File("target/screens-music"));

    @Test
    public void cancelRemovesTheRunningDownload() {
        // The network goes before the platform starts the download: it waits, still running when it is cancelled.
        DownloadRecord record = enqueueMorning(host);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Going back and taking part again reopens AlbumTracksActivity, so row(host, 1) reads a
        // newly created row.
        host.back();
        Taking.takePart(host.top());
        host.pumpUntil(() -> host.top() instanceof AlbumTracksActivity, 10000);
        TrackItemView morning = row(host, 1);
        assertEquals(2, morning.downloadState);
        // The state must change as soon as the click returns, while removing the request is waited
        // for below.
        morning.findViewById(R.id.play_button).performClick();
        assertEquals(3, morning.downloadState);
        // A remaining request keeps the count above zero until the 5 second wait fails.
        assertTrue(host.pumpUntil(() -> shadowOf(downloads()).getRequestCount() == 0, 5000));
    }
}
