/*
 * Checks entering a code from the main screen's toolbar menu. enter opens the EnterCodeDialog,
 * types the text and presses OK. An unknown code must keep the main screen on top and show the
 * campaign-unavailable text in the dialog. The same dialog then takes a known code, which opens a
 * detail screen.
 */
package com.velnenor.xhs.activities.detail;

import static com.velnenor.xhs.activities.detail.DetailSteps.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.dialog.EnterCodeDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EnterCodeTest {
    @Rule
    public Backend backend = new Backend();

    /** Toolbar menu "Enter code", types the text and presses OK. */
    private static Dialog enter(Host host, MainActivity main, String text) {
        // Menu item 1 is the one this test treats as Enter code, and the dialog fragment appears
        // only after the loop runs.
        shadowOf(main).clickMenuItem(1);
        host.pumpUntil(() -> EnterCodeDialog.findDialog(main.getSupportFragmentManager()) != null, 2000);
        Dialog dialog = EnterCodeDialog.findDialog(main.getSupportFragmentManager()).getDialog();
        ((EditText) dialog.findViewById(R.id.enter_code_field)).setText(text);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /** One test, since the app keeps the first backend's URLs in its statics. */
    @Test
    public void unknownCodeShowsTheCodesErrorAndAKnownCodeOpensItsExperience() {
        Host host = new Host().screenshotsTo(new File("target/screens-code"));
        MainActivity main = startMain(host);
        // Unknown code: the app must stay on the main screen and show the unavailable text.
        Dialog dialog = enter(host, main, "NOPE-2024 X");
        TextView info = dialog.findViewById(R.id.enter_code_info_text);
        assertTrue(host.pumpUntil(() -> info.getText().toString().equals(main.getString(R.string.enter_code_campaign_unavailable)), 10000));
        assertTrue(host.top() instanceof MainActivity);

        // The dialog stays open: the user corrects the code.
        ((EditText) dialog.findViewById(R.id.enter_code_field)).setText("TOKEN-2024 SUMMER-2024");
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The lookup is asynchronous, so this waits up to 10 seconds for the detail screen.
        assertTrue(host.pumpUntil(() -> host.top() instanceof DetailActivity, 10000));
        DetailActivity detail = (DetailActivity) host.top();
        // The code splits at the space: TOKEN-2024 becomes the voucher's campaign id and
        // SUMMER-2024 the offer_token extra.
        assertEquals("TOKEN-2024", detail.getExperience().module.getVoucher().getCampaignId());
        assertEquals("SUMMER-2024", detail.getIntent().getStringExtra("offer_token"));
    }
}
