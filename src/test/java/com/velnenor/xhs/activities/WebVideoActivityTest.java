/*
 * Starts each web video player through Host with a video_url extra and inspects its WebView's
 * shadow: the last loaded URL and the JavaScript interface registered under the player's name. The
 * test checks the video id the interface reads from the extra, then calls the interface as the
 * page would and checks that the activity finishes.
 */
package com.velnenor.xhs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The web video players, started as their manifest declarations allow, with the intent extra they read. */
@RunWith(RobolectricTestRunner.class)
public class WebVideoActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void youTubePlayerLoadsTheServersPlayerPageWithTheVideoOfTheIntentAndClosesAtTheEnd() {
        Host host = new Host();
        // The condition is always true, so this stops as soon as MainActivity is on top. The
        // player then sits above it, started from its context.
        host.startMain(() -> true);
        Activity player = host.start(new Intent(host.top(), YouTubeVideoActivity.class)
                .putExtra("video_url", "https://www.youtube.com/watch?v=abc123"));
        WebView web = player.findViewById(R.id.youtubeWebView);
        assertEquals(backend.server.base() + "/items/youtube", shadowOf(web).getLastLoadedUrl());
        // Shadow interfaces are looked up by their exact name: "Android" here, and "android" for
        // the Vevo player below.
        JavaScriptInterface page = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("Android");
        assertEquals("abc123", page.getVideoId());

        // The call runs on the test thread. The finish and RESULT_OK are set within it, so they
        // are asserted without pumping.
        page.onVideoComplete();
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    @Test
    public void vevoPlayerGivesItsPageTheVideoIdAndAnUnavailableVideoClosesItAfterOk() throws Exception {
        Host host = new Host();
        // Started from the application context with an empty stack, so the player is Host's only
        // entry.
        Activity player = host.start(new Intent(RuntimeEnvironment.getApplication(), VevoVideoActivity.class)
                .putExtra("video_url", "vevo://video/USUV71400123"));
        WebView web = player.findViewById(R.id.webView);
        assertEquals("file:///android_asset/vevo_local.html", shadowOf(web).getLastLoadedUrl());
        VevoVideoActivity$AndroidCallback page =
                (VevoVideoActivity$AndroidCallback) shadowOf(web).getJavascriptInterface("android");
        assertEquals("USUV71400123", page.getVideoId());

        // The page calls in on the WebView's own thread.
        Thread bridge = new Thread(() -> page.onError(404, "not found", ""));
        // join only waits for the call to return. The dialog comes through the main looper, which
        // pumpUntil runs.
        bridge.start();
        bridge.join();
        // Robolectric clears the latest dialog between tests, so a non-null value here can only
        // come from this error.
        assertTrue(host.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 2000));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(player.getString(R.string.vevo_video_not_available), shadowOf(alert).getMessage());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's OK finishes the player, possibly through the looper, so the test waits for
        // it.
        assertTrue(host.pumpUntil(player::isFinishing, 2000));
    }
}
