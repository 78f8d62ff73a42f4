/*
 * Checks that a refused download confirmation is scheduled for a retry. After the Morning download
 * completes, the album experience's campaign code is rewritten in the backend data and
 * DownloadCompleteIntentService runs. The test then waits for an alarm aimed at
 * DownloadCompleteReceiver and checks its delay and the download id it carries.
 */
package com.velnenor.xhs.music;

import static com.velnenor.xhs.music.TrackSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.os.SystemClock;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.music.database.DownloadRecord;
import com.velnenor.xhs.music.trackdownload.DownloadCompleteIntentService;
import com.velnenor.xhs.music.trackdownload.DownloadCompleteReceiver;
import com.velnenor.xhs.service.Alarms;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;

/** A confirmation the backend refuses with ErrorCode 403 is retried by alarm. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ConfirmRetryTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host().screenshotsTo(new File("target/screens-music"));

    /** The campaign is withdrawn: the stand-in answers the confirmation with ErrorCode 403. */
    @Test
    public void refusedConfirmationRetriesByAlarmInFiveMinutes() throws Exception {
        DownloadRecord record = enqueueMorning(host);
        complete(host, record.downloadId);
        // The rewrite comes after completion and before the confirmation service runs, so only the
        // confirmation meets the changed campaign.
        backend.write("experiences/album-offer.json", experience(backend, "album-offer").replace("\"ALBUM-2024\"", "\"ALBUM-GONE\""));
        Host.runStartedService(DownloadCompleteIntentService.class);
        // The alarm is found by its target receiver; the wait ends once the service has scheduled
        // it.
        assertTrue(host.pumpUntil(() -> Alarms.to(DownloadCompleteReceiver.class) != null, 10000));
        ScheduledAlarm alarm = Alarms.to(DownloadCompleteReceiver.class);
        // The trigger time is in elapsed-realtime milliseconds: subtracting now and dividing by
        // 1000 gives seconds, which must be 300, or five minutes, give or take 2 seconds for time
        // spent in the test.
        assertEquals(300.0, (alarm.triggerAtTime - SystemClock.elapsedRealtime()) / 1000.0, 2.0);
        // The alarm's saved intent must carry the record's downloadId under EXTRA_DOWNLOAD_ID; the
        // default of -1 makes a missing extra fail.
        assertEquals(record.downloadId, shadowOf(alarm.operation).getSavedIntent().getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
    }
}
