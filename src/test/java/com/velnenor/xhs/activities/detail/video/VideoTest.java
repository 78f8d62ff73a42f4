/*
 * Exercises the video paths of the tips experience: the list behind Show more, a plain clip, a
 * stream whose rendition follows the quality setting and the network, the YouTube row's install
 * prompt, and the video icons on the hero image and the main screen card. Most tests open the tips
 * detail through openTips, scroll to a row and tap it, then call playing to wait for a player with
 * a URI and compare how that URI ends. One test rewrites the catalog part-way through. The After
 * hook clears state that outlives a test.
 */
package com.velnenor.xhs.activities.detail.video;

import static com.velnenor.xhs.activities.detail.DetailSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.AddonListActivity;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.storage.StreamQualitySettings;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/** The videos of the tips experience: its video list row, the list screen and the three players. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class VideoTest {
    @Rule
    public Backend backend = new Backend();

    /** The pipeline and the app's progress dialog are statics that the next test would meet again. */
    @After
    public void shutDownFresco() {
        DialogUtils.dismissProgress();
        Fresco.shutDown();
    }

    /** The player's video view once it got a URI. */
    private static VideoView playing(Host host) {
        // A player activity can be on top before it sets the URI, so the wait needs both;
        // SonyMobileVideoActivity is checked later against this same wait for any VideoActivity.
        host.pumpUntil(() -> host.top() instanceof VideoActivity
                && shadowOf((VideoView) host.top().findViewById(R.id.video_view)).getVideoURIString() != null, 5000);
        VideoView video = host.top().findViewById(R.id.video_view);
        // START means playback was started, not just that a URI was set.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        return video;
    }

    @Test
    public void showMoreListsEveryVideoAndATappedRowPlaysThatVideo() {
        Host host = new Host().screenshotsTo(new File("target/screens-video-list"));
        DetailActivity detail = openTips(host);
        scrollTo(host, "Show more");
        host.screenshotNow();
        tap(detail, "Show more");
        host.pumpUntil(() -> host.top() instanceof AddonListActivity
                && find(host.top().getWindow().getDecorView(), "Tips at night") != null, 5000);
        // Each title must be on the list screen; the assertion message names whichever one is
        // missing.
        for (String title : new String[] {"Tips in one minute", "Live at home", "On YouTube", "Tips at night"}) {
            assertNotNull(title, find(host.top().getWindow().getDecorView(), title));
        }
        host.screenshotNow();
        // The list's first row is its header: the last row is the fourth video.
        ListView list = host.top().findViewById(R.id.fragment_addon_video_list);
        // getChildAt counts laid-out rows, so index 4 matches adapter position 4 only while the
        // list is still at its top; position and id are both passed as 4.
        list.performItemClick(list.getChildAt(4), 4, 4);
        assertTrue(shadowOf(playing(host)).getVideoURIString().endsWith("/video/night.mp4"));
    }

    @Test
    public void plainVideoRowPlaysInTheVideoViewUntilTheClipEnds() {
        Host host = new Host();
        DetailActivity detail = openTips(host);
        scrollTo(host, "Tips in one minute");
        tap(detail, "Tips in one minute");
        VideoView video = playing(host);
        assertTrue(host.top() instanceof SonyMobileVideoActivity);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/video/tips.mp4"));
        // The shadow hands back the completion listener the player registered; calling it stands
        // for the clip ending, after which the detail must return.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        host.pumpUntil(() -> host.top() == detail, 2000);
        assertTrue(host.top() == detail);
    }

    @Test
    public void liveAtHomeRowPlaysTheRenditionTheStreamQualityAsksFor() throws Exception {
        Host host = new Host();
        DetailActivity detail = openTips(host);
        scrollTo(host, "Live at home");
        // The catalog (catalog.json of the backend stand-in) has three renditions of the video. As the streaming settings screen sets it: high quality stays below the HD rendition.
        StreamQualitySettings.getInstance().quality = "hq";
        tap(detail, "Live at home");
        assertTrue(shadowOf(playing(host)).getVideoURIString().endsWith("/video/2000000.mp4"));
        host.back();
        // "auto" asks the network: on Wi-Fi it takes the best rendition.
        StreamQualitySettings.getInstance().quality = "auto";
        // The shadow connectivity manager reports a connected Wi-Fi network, so "auto" picks
        // 60000000.mp4, as checked below.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tap(detail, "Live at home");
        assertTrue(shadowOf(playing(host)).getVideoURIString().endsWith("/video/60000000.mp4"));
        host.back();
        // A video that the catalog does not know closes the player.
        backend.write("catalog.json", "{}");
        tap(detail, "Live at home");
        assertTrue(host.pumpUntil(() -> host.top() == detail, 3000));
    }

    @Test
    public void youtubeRowShowsTheInstallDialogWhoseButtonOpensTheStore() {
        Host host = new Host();
        DetailActivity detail = openTips(host);
        scrollTo(host, "On YouTube");
        tap(detail, "On YouTube");
        host.pumpUntil(() -> host.top() instanceof YoutubeVideoPlayerActivity, 3000);
        // The latest alert dialog is the install prompt that the YouTube player activity shows.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        YoutubeVideoPlayerActivity player = (YoutubeVideoPlayerActivity) host.top();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click's posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the intent the player launched, whose data is the store
        // page.
        Intent store = shadowOf(player).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=com.google.android.youtube", store.getDataString());
        // The player finishes after sending the user to the store.
        assertTrue(player.isFinishing());
    }

    @Test
    public void heroVideoIconAndCardVideoIconPlayTheExperienceVideo() {
        Host host = new Host();
        DetailActivity detail = openTips(host);
        // The hero image container plays the same clip as the card icon below.
        detail.findViewById(R.id.experienceCardImageContainer).performClick();
        assertTrue(shadowOf(playing(host)).getVideoURIString().endsWith("/video/tips.mp4"));
        host.back();
        // The first back closes the player and the second closes the detail, which leaves the main
        // screen.
        host.back();
        host.pumpUntil(() -> host.top() instanceof MainActivity, 2000);
        View card = find(host.top().getWindow().getDecorView(), "Ten camera tips");
        // This climbs from the title to the card, the same way as in VideoSignInTest.
        while (card.findViewById(R.id.experienceCardVideoIconClickArea) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.experienceCardVideoIconClickArea).performClick();
        assertTrue(shadowOf(playing(host)).getVideoURIString().endsWith("/video/tips.mp4"));
    }
}
