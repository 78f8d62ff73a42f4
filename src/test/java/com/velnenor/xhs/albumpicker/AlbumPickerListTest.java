/*
 * Opens the album picker with six albums, expecting the list fragment, and checks that tapping the
 * fifth row opens "Album 5" with its label logo shown. Its static helpers are shared with the
 * carousel test. picker rewrites the album-offer experience served by Backend to hold the wanted
 * number of copies of its first album, signs in, opens the experience and takes part. It then
 * waits for a showing dialog of the wanted fragment type, and openedAlbum waits for the track list
 * and reads its album name.
 */
package com.velnenor.xhs.albumpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.detail.action.Taking;
import com.velnenor.xhs.activities.detail.album.AlbumTracksActivity;
import com.velnenor.xhs.music.TrackSteps;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** More than five albums: the list picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AlbumPickerListTest {
    @Rule
    public Backend backend = new Backend();

    private final Host host = new Host().screenshotsTo(new File("target/screens-albumpicker"));

    /** The album experience with this many albums ("Album 1", ...), then its detail, Continue: the picker (both picker tests). */
    static <T extends DialogFragment> T picker(Backend backend, Host host, int albums, Class<T> type) throws Exception {
        JSONObject experience = new JSONObject(TrackSteps.experience(backend, "album-offer"));
        // The first module's content object is edited in place, so writing experience back carries
        // the new albums array.
        JSONObject list = experience.getJSONObject("module").getJSONArray("modules").getJSONObject(0).getJSONObject("content");
        JSONArray many = new JSONArray();
        for (int i = 1; i <= albums; i++) {
            // Each copy is rebuilt from the first album's JSON text, so the copies share no object
            // and differ only in albumTitle; e.g. albums = 3 gives Album 1, Album 2 and Album 3,
            // and 0 gives an empty array.
            many.put(new JSONObject(list.getJSONArray("albums").getJSONObject(0).toString()).put("albumTitle", "Album " + i));
        }
        list.put("albums", many);
        // Written before sign-in and the start of the main screen, so the app's first load of this
        // experience sees the changed albums.
        backend.write("experiences/album-offer.json", experience.toString());
        Taking.signIn();
        Taking.startMain(host);
        DetailActivity detail = Taking.open(host, "album-offer");
        Taking.takePart(detail);
        // If no dialog of the wanted type is showing within ten seconds, picker returns null to
        // its caller.
        host.pumpUntil(() -> shown(detail, type) != null, 10000);
        host.screenshotNow();
        return shown(detail, type);
    }

    private static <T extends DialogFragment> T shown(DetailActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A fragment counts only if it has the wanted type and a dialog that is showing, so a
            // dismissed picker still held by the manager is skipped.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    static String openedAlbum(Host host) {
        // The wait's result is asserted, so a missing track screen fails here before its views are
        // read.
        assertTrue(host.pumpUntil(() -> host.top() instanceof AlbumTracksActivity, 10000));
        return ((TextView) host.top().findViewById(R.id.activity_album_tracks_album_name)).getText().toString();
    }

    @Test
    public void tappedAlbumOpens() throws Exception {
        AlbumPickerListFragment picker = picker(backend, host, 6, AlbumPickerListFragment.class);
        android.widget.ListView list = picker.getDialog().findViewById(R.id.dialog_album_picker_list_view);
        // Position 4 is the fifth child, so "Album 5"; the adapter's id for that row is passed as
        // the item id.
        list.performItemClick(list.getChildAt(4), 4, list.getItemIdAtPosition(4));
        assertEquals("Album 5", openedAlbum(host));
        // The album's label logo shows above its tracks.
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.activity_album_tracks_album_logo).getVisibility());
    }
}
