package com.velnenor.xhs.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.detail.action.Taking;
import com.velnenor.xhs.activities.detail.album.AlbumTracksActivity;
import com.velnenor.xhs.music.database.DownloadDao;
import com.velnenor.xhs.music.database.DownloadRecord;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The steps the music tests take: the album's tracks, a track's download, the platform's completion. */
public final class TrackSteps {

    private TrackSteps() {
    }

    /** Start, main screen, the album experience's detail, Continue: the album's tracks. */
    public static AlbumTracksActivity openAlbum(Host host, String experienceId) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Taking.signIn();
        Taking.startMain(host);
        DetailActivity detail = Taking.open(host, experienceId);
        Taking.takePart(detail);
        host.pumpUntil(() -> host.top() instanceof AlbumTracksActivity, 10000);
        return (AlbumTracksActivity) host.top();
    }

    /** The row of the track with this number, once it shows its button. */
    public static TrackItemView row(Host host, int number) {
        TrackItemView[] found = new TrackItemView[1];
        host.pumpUntil(() -> (found[0] = find(host.top().findViewById(R.id.activity_album_tracks_tracks_list_container), number)) != null
                && found[0].downloadState != 0, 10000);
        return found[0];
    }

    private static TrackItemView find(View v, int number) {
        if (v instanceof TrackItemView && ((TrackItemView) v).trackNumber == number) {
            return (TrackItemView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TrackItemView found = find(((ViewGroup) v).getChildAt(i), number);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row's button and, off Wi-Fi, Continue in the hi-res audio warning. */
    public static void download(Host host, TrackItemView row) {
        row.findViewById(R.id.play_button).performClick();
        FragmentManager fm = ((FragmentActivity) host.top()).getSupportFragmentManager();
        host.pumpUntil(() -> row.downloadState != 0 || fm.findFragmentByTag("HiResAudioWarningDialog") != null, 10000);
        DialogFragment warning = (DialogFragment) fm.findFragmentByTag("HiResAudioWarningDialog");
        if (warning != null) {
            warning.getDialog().findViewById(R.id.button_continue).performClick();
        }
    }

    public static DownloadManager downloads() {
        return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Opens the album, downloads "Morning" and waits for its row in download_db. */
    public static DownloadRecord enqueueMorning(Host host) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        openAlbum(host, "album-offer");
        shadowOf(app).clearStartedServices();
        download(host, row(host, 1));
        host.pumpUntil(() -> new DownloadDao().findByTrackName("Morning", app) != null, 15000);
        return new DownloadDao().findByTrackName("Morning", app);
    }

    /** Waits for the platform's fetch of the download to end: its DOWNLOAD_COMPLETE has started the app's service. */
    public static void complete(Host host, long downloadId) {
        assertTrue(host.pumpUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 15000));
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, shadowOf(shadowOf(downloads()).getRequest(downloadId)).getStatus());
    }

    /** The stand-in's data file of an experience, to be changed with backend.write. */
    public static String experience(Backend backend, String id) throws Exception {
        return new String(Files.readAllBytes(Paths.get(backend.data.getPath(), "experiences", id + ".json")), "UTF-8");
    }
}
