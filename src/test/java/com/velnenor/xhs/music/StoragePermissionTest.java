/*
 * Checks that a track download asks for storage permission first and goes ahead once it is
 * granted. With phone state granted and storage not, the test opens the album, starts a download
 * of the first row and waits for the permission setup dialog. It confirms the dialog and checks
 * that the activity requested WRITE_EXTERNAL_STORAGE. It then grants the permission, delivers the
 * result and waits for a Morning download record.
 */
package com.velnenor.xhs.music;

import static com.velnenor.xhs.music.TrackSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.album.AlbumTracksActivity;
import com.velnenor.xhs.music.database.DownloadDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The storage permission for a track download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StoragePermissionTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host().screenshotsTo(new File("target/screens-music"));

    @Test
    public void storagePermissionIsAskedBeforeTheDownload() {
        // Only phone state is granted, so storage is the permission still missing when the
        // download starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AlbumTracksActivity tracks = openAlbum(host, "album-offer");
        download(host, row(host, 1));
        FragmentManager fm = tracks.getSupportFragmentManager();
        // The wait ends on the dialog's tag or on any added fragment; the cast below takes the
        // first fragment, which must then be a DialogFragment.
        assertTrue(host.pumpUntil(() -> fm.findFragmentByTag("PermissionSetupDialog") != null || !fm.getFragments().isEmpty(), 15000));
        DialogFragment setup = (DialogFragment) fm.getFragments().get(0);
        setup.getDialog().findViewById(R.id.setup_app_screen_ok_button).performClick();
        // This wait is not asserted; if no request was made, reading its fields below fails.
        host.pumpUntil(() -> shadowOf(tracks).getLastRequestedPermission() != null, 5000);
        ShadowActivity.PermissionsRequest asked = shadowOf(tracks).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Robolectric does not change grants by itself, so the permission is granted before the
        // result is delivered, to agree with what the result reports.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tracks.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A record for the Morning track shows the download was queued after the grant.
        assertTrue(host.pumpUntil(() -> new DownloadDao().findByTrackName("Morning", app) != null, 15000));
    }
}
