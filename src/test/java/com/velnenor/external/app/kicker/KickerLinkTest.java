/*
 * Drives the path from the main screen into the kicker experience's detail page and on through
 * Play now. One test follows that path past the legal screen and the tour to the landing page,
 * where each next-match page must name a home team whose match is not ended in the backend's
 * kicker/matches.json. The other test replaces the app's reported signing certificate and checks
 * that Play now leaves the user on the detail page with the download-needed dialog. startToLanding
 * is also used by KickerPredictionsTest.
 */
package com.velnenor.external.app.kicker;

import static com.velnenor.xhs.activities.detail.DetailSteps.find;
import static com.velnenor.xhs.activities.detail.DetailSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.Signature;
import android.util.Base64;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.Session;
import com.sonyericsson.legal.LegalDisclaimerActivity;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.view.LandingPageActivity;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class KickerLinkTest {
    /** A key other than the one the host signs the app with. */
    private static final String OTHER_CERT = "MIIB/jCCAWegAwIBAgIUVS766dxqytX+l5XT47GZzbjvivcwDQYJKoZIhvcNAQELBQAwEDEOMAwGA1UEAwwFb3RoZXIwIBcNMjYxMjE2MDUyMDE1WhgPMjEyNjExMjIwNTIwMTVaMBAxDjAMBgNVBAMMBW90aGVyMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCv+xAv3VttOinrH2PmyWar1TRDhn+/v/KM1I9/VQgMOmaEGDYescGYffGc514bJnRjYUosvNAsI2qv15B02SEUAHtsxY8D6SSTYx7WieWIxqjrREsJtLg+yg17Rpx1wdFctD3HHIqN50NwWrO233MqdMpb1mKqtes/iBfXZ94muQIDAQABo1MwUTAdBgNVHQ4EFgQUVlwaniQMTCU9EmWAQ2iRdz9H+DEwHwYDVR0jBBgwFoAUVlwaniQMTCU9EmWAQ2iRdz9H+DEwDwYDVR0TAQH/BAUwAwEB/zANBgkqhkiG9w0BAQsFAAOBgQCZ/OYoFeChyVasS0PB9vg0s3wnzwneKgdP5ztq8uDDn/c7HVqXDr++rmsCHLtU5vyDeeF1TlGCXLYgYJJ2nzWITXU8DvI61MUSiMSKGHA6nMt21JnayxaecREOa43J8yweenGKY5oD2Ri+aqfw+TwxeFSBqOETU703AJ5rlpH+kQ==";

    /**
     * The rule gives each test the backend, whose data directory is also read directly below.
     */
    @Rule
    public Backend backend = new Backend();

    /** Play now opens the kicker: legal, tour, then the landing page with the stand-in's matches not yet ended. */
    @Test
    public void playNowOpensTheKickerLandingWithNextMatches() throws Exception {
        Host host = new Host().screenshotsTo(new File("target/screens/kicker-start"));
        LandingPageActivity landing = startToLanding(host);
        ViewPager next = landing.findViewById(R.id.vp_nex_game);
        // Waits up to fifteen seconds until the pager has an adapter and at least one page view.
        host.pumpUntil(() -> next.getAdapter() != null && next.getChildCount() > 0, 15000);
        host.screenshotNow();
        // Reads the same data file the backend serves and collects the home team code of every
        // match whose ended flag is false; optString turns a missing code into an empty string.
        JSONArray matches = new JSONObject(new String(Files.readAllBytes(new File(backend.data, "kicker/matches.json").toPath()), "UTF-8"))
                .getJSONArray("matches");
        Set<String> open = new HashSet<>();
        for (int i = 0; i < matches.length(); i++) {
            if (!matches.getJSONObject(i).getBoolean("ended")) {
                open.add(matches.getJSONObject(i).optString("homeTeamCode"));
            }
        }
        // Guards against an empty pager, which would let the loop below pass without checking any
        // page.
        assertTrue(next.getChildCount() > 0);
        for (int i = 0; i < next.getChildCount(); i++) {
            TextView home = next.getChildAt(i).findViewById(R.id.tv_country_one_name);
            // The shown text is the assert's message, so a failing page names the team it
            // displayed.
            assertTrue(home.getText().toString(), open.contains(home.getText().toString()));
        }
    }

    /** When the installed app is signed by another key than the link names, nothing starts and the download is offered. */
    @Test
    public void anAppSignedByAnotherKeyIsNotStartedButOfferedForDownload() {
        Host host = new Host();
        openExperience(host);
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the signatures the package manager reports for the app itself with one made
        // from OTHER_CERT, before Play now is tapped.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(Base64.decode(OTHER_CERT, Base64.DEFAULT))};
        tap(host.top(), "Play now");
        // Waits up to two seconds for any dialog. The asserts then require that the detail page is
        // still on top and that the dialog carries the download-needed title.
        host.pumpUntil(() -> ShadowAlertDialog.getLatestDialog() != null, 2000);
        assertTrue(host.top() instanceof DetailActivity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(host.top().getString(R.string.app_intent_download_needed_dialog_title),
                shadowOf(dialog).getTitle().toString());
    }

    /** Start → main screen → the kicker experience, until its Play now shows. */
    private static void openExperience(Host host) {
        // startMain returns once the main screen shows a Football predictor entry, and that entry
        // is then tapped.
        tap(host.startMain(() -> find(host.top().getWindow().getDecorView(), "Football predictor") != null), "Football predictor");
        // Both conditions are checked, so the wait ends only once the detail page is on top and
        // its Play now text can be found.
        host.pumpUntil(() -> host.top() instanceof DetailActivity && find(host.top().getWindow().getDecorView(), "Play now") != null, 10000);
    }

    /**
     * Start → the kicker experience → Play now → legal (Accept) → tour (begin) → the kicker's
     * landing page. A Facebook session is kept for the process, so none is left from another test.
     */
    static LandingPageActivity startToLanding(Host host) {
        // Clears the process-wide Facebook session first, so the later login steps start the same
        // way in every test.
        Session.setActiveSession(null);
        openExperience(host);
        tap(host.top(), "Play now");
        // Each step waits up to five seconds for the next activity before tapping in it.
        host.pumpUntil(() -> host.top() instanceof LegalDisclaimerActivity, 5000);
        tap(host.top(), "Accept");
        host.pumpUntil(() -> host.top() instanceof KickerAppActivity, 5000);
        // KickerStartTest.begin steps through the tour, and the landing page follows it.
        KickerStartTest.begin(host);
        host.pumpUntil(() -> host.top() instanceof LandingPageActivity, 5000);
        return (LandingPageActivity) host.top();
    }
}
