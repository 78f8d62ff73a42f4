/*
 * Takes the older offer as a signed-in user. The terms dialog must be ticked and confirmed, and a
 * newer dialog then shows the reserved code "OPEN-0001". READ_PHONE_STATE is granted on the
 * application shadow before the host starts, so it applies to every activity in the run.
 */
package com.velnenor.xhs.activities.detail.old;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.DetailSteps;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.VoucherActivity;
import com.velnenor.xhs.activities.detail.action.Taking;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class OldOfferTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void offerReservesACodeAfterTheTermsAndShowsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Taking.signIn();
        Host host = new Host();
        Taking.startMain(host);
        Activity detail = OldDetail.open(host, "Old offer");
        assertTrue(detail instanceof VoucherActivity);
        // The action button shows the offer's terms as an alert dialog.
        detail.findViewById(R.id.ui_action_button).performClick();
        host.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000);
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(DetailSteps.find(terms.getWindow().getDecorView(), "Terms of the offer.") != null);
        // The terms checkbox is ticked before the positive button is tapped.
        terms.findViewById(R.id.ui_detail_terms_conditions_checkbox).performClick();
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each check looks up the latest dialog again, which after confirming is the one with the
        // code; the wait allows up to 10 s for the reservation.
        host.pumpUntil(() -> DetailSteps.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "OPEN-0001") != null, 10000);
        // The code is found by its text in the latest dialog's window.
        assertTrue(DetailSteps.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "OPEN-0001") != null);
    }
}
