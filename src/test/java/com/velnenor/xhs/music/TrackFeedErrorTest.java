/*
 * Checks that a redeem feed answering with an error code shows its error text and queues nothing.
 * The album's redeem path is changed to put X before the code. Storage and phone state are both
 * granted, so no permission dialog comes first. Downloading the first row must show the error
 * alert, leave the row in state 3 and add no DownloadManager request.
 */
package com.velnenor.xhs.music;

import static com.velnenor.xhs.music.TrackSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** A redeem feed with an error code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TrackFeedErrorTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host().screenshotsTo(new File("target/screens-music"));

    @Test
    public void feedWithAnErrorCodeShowsTheErrorText() throws Exception {
        // Putting X before {code} changes the redeem request to one that comes back with an error
        // code.
        backend.write("experiences/album-offer.json", experience(backend, "album-offer").replace("/music/redeem/{code}", "/music/redeem/X{code}"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        openAlbum(host, "album-offer");
        TrackItemView morning = row(host, 1);
        download(host, morning);
        // The latest alert dialog must both exist and be showing; an absent or dismissed dialog
        // keeps the wait going.
        assertTrue(host.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000));
        assertEquals("This track is not available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(3, morning.downloadState);
        // Zero requests shows the error stopped the flow before anything was queued.
        assertEquals(0, shadowOf(downloads()).getRequestCount());
    }
}
