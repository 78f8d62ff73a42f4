/*
 * Drives the detail screen through the gates in front of an experience, on a Robolectric host
 * backed by the Backend rule's local server and data folder. openNfcPromo starts the main screen
 * and then opens "promo-nfc" with the intent DetailIntentFactory builds, so each NFC test begins
 * on that detail screen. The VIP flag on the shared SettingsManager singleton is set before the
 * host starts, because the gate dialog is read as soon as the screen opens. scan turns the
 * foreground-dispatch PendingIntent that the scan dialog registered into an NDEF_DISCOVERED
 * intent. The last test rewrites the tips experience on disk as closed and checks that a tap on
 * its video leads to sign-in.
 */
package com.velnenor.xhs.activities.detail;

import static com.velnenor.xhs.activities.detail.DetailSteps.find;
import static com.velnenor.xhs.activities.detail.DetailSteps.openTips;
import static com.velnenor.xhs.activities.detail.DetailSteps.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.settings.SettingsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.nio.file.Files;
import java.nio.file.Paths;

/** What stands between a user and an experience: VIP, NFC and sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GateTest {
    /**
     * The rule serves the experience data and HTTP endpoints the app reads; its server.base() also
     * builds the tag URLs in scan.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Returns the top activity cast to DetailActivity, so it throws ClassCastException if the
     * promo's detail screen is not on top once start returns.
     */
    private DetailActivity openNfcPromo(Host host) {
        startMain(host);
        // host.top() is the main screen at this point and serves as the context that builds the
        // detail intent.
        host.start(DetailIntentFactory.createIntent(host.top(), false,
                ExperienceRepository.getInstance().getExperienceById("promo-nfc"), null, null, -1, "test"));
        return (DetailActivity) host.top();
    }

    @Test
    public void vipExperienceTurnsAwayANonVipUser() {
        // With VIP off, the first dialog is the no-VIP one, found by its title text.
        SettingsManager.getInstance().appSettings.vipEnabled = false;
        Host host = new Host();
        DetailActivity detail = openNfcPromo(host);
        // getLatestDialog is the last dialog shown in this run; the cast assumes it is an
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), detail.getString(R.string.noVipUserTitle)) != null);
        // The positive button of the no-VIP dialog leads to the detail screen finishing, which is
        // checked after the looper has run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A condition that is never true makes pumpUntil run queued work for the full 500 ms
        // before returning.
        host.pumpUntil(() -> false, 500);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void nfcExperienceAsksAVipUserToEnableNfc() {
        // With VIP on and the adapter not set up as enabled here, the gate shows the enable-NFC
        // dialog instead.
        SettingsManager.getInstance().appSettings.vipEnabled = true;
        Host host = new Host();
        DetailActivity detail = openNfcPromo(host);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), detail.getString(R.string.nfc_enable_dialog_header)) != null);
    }

    /** Scans a tag as the platform does while the scan dialog's foreground dispatch is on. */
    private void scan(Host host, String tag) {
        // The shadow adapter hands back the PendingIntent given to foreground dispatch, and the
        // intent saved inside it is the one the platform would fill with the tag.
        PendingIntent dispatch = shadowOf(NfcAdapter.getDefaultAdapter(host.top())).getIntent();
        // The tag id is the last path segment of a URL on the test server, for example base +
        // "/x/XL-TAG-0001".
        host.start(new Intent(shadowOf(dispatch).getSavedIntent()).setAction(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .setData(Uri.parse(backend.server.base() + "/x/" + tag)));
    }

    /**
     * The platform hands a scanned tag to the detail screen under the scan dialog (SINGLE_TOP): a
     * tag the experience does not list leaves the dialog up, one of its tags is the scan.
     */
    @Test
    public void aTagOfTheExperienceScannedWhileTheDialogShowsOpensIt() {
        SettingsManager.getInstance().appSettings.vipEnabled = true;
        // Hardware, the NFC system feature and an enabled adapter are set up together, so the gate
        // shows the scan dialog (nfc_dialog_header) rather than the enable prompt.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        Host host = new Host();
        DetailActivity detail = openNfcPromo(host);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), detail.getString(R.string.nfc_dialog_header)) != null);

        // A tag the experience does not list leaves the scan dialog showing.
        scan(host, "XL-TAG-0002");
        assertTrue(dialog.isShowing());
        // A listed tag closes the dialog; assertSame below checks that the same DetailActivity
        // stays on top rather than a new one.
        scan(host, "XL-TAG-0001");
        host.pumpUntil(() -> false, 500);
        assertFalse(dialog.isShowing());
        assertSame(detail, host.top());
        assertFalse(detail.isFinishing());
        // The unlock text is searched in the detail screen's own window, not in a dialog.
        assertNotNull(find(detail.getWindow().getDecorView(), "Tap to unlock"));
    }

    @Test
    public void closedExperiencesVideoSendsTheUserToSignIn() throws Exception {
        // Reads the JSON from the rule's data folder and writes it back with "open": false before
        // the host starts, so the app loads the closed version; the literal replace depends on the
        // file using exactly "\"open\": true".
        String tips = new String(Files.readAllBytes(Paths.get(backend.data.getPath(), "experiences", "promo-tips.json")), "UTF-8");
        backend.write("experiences/promo-tips.json", tips.replace("\"open\": true", "\"open\": false"));
        Host host = new Host();
        DetailActivity detail = openTips(host);
        // A tap on the card image starts the video, which for a closed experience asks for
        // sign-in.
        detail.findViewById(R.id.experienceCardImageContainer).performClick();
        // pumpUntil returns whether the condition held within 5000 ms, so this assert fails on a
        // timeout.
        assertTrue(host.pumpUntil(() -> host.top() instanceof UserActivity, 5000));
        // The sign-in screen receives its message as an int extra; the default of 0 makes a
        // missing extra fail the check.
        assertEquals(R.string.sign_in_needed_message_video,
                host.top().getIntent().getIntExtra("signInMessageResId", 0));
    }
}
