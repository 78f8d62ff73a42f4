/*
 * Runs two failure paths in the "errors" setup. With READ_PHONE_STATE denied, reserving shows the
 * permission setup dialog before any reserve post. Its OK button leads to a permission request,
 * which the test answers with a denial, and an alert titled with the app's own name then follows.
 * With the permission granted again, the spent offer ends in an alert carrying the
 * unable_to_contact_service text, and the action button is left enabled.
 */
package com.velnenor.xhs.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.detail.action.Taking;
import com.velnenor.xhs.dialog.PermissionSetupDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class VoucherErrorsTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void withoutPhoneAccessThePermissionIsAskedADenialExplainedAndASpentCampaignShowsItsError() throws Exception {
        Host host = Vouchers.start("errors");
        // Vouchers.start grants this permission, so it is withdrawn after start and before the
        // first reservation.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        DetailActivity open = Vouchers.reserve(host, "offer-open");
        host.pumpUntil(() -> Vouchers.shown(open, PermissionSetupDialog.class) != null, 10000);
        assertNotNull(Vouchers.shown(open, PermissionSetupDialog.class));
        assertTrue(backend.server.posted("/vouchers/OPEN-2024/reserve").isEmpty());
        // Next → the platform's question → Deny: the app's rationale, which names the app.
        Vouchers.shown(open, PermissionSetupDialog.class).findViewById(R.id.setup_app_screen_ok_button).performClick();
        // No platform prompt is shown here. The last recorded request supplies the request code
        // and permissions, and the test feeds them back with a denial, as the system would after a
        // Deny tap.
        ShadowActivity.PermissionsRequest asked = shadowOf(open).getLastRequestedPermission();
        open.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(open.getString(R.string.app_name) + " needs permissions",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        host.back();

        // Granted again before the second offer, so that the only dialog left to appear is the
        // campaign's error, not the permission setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DetailActivity spent = Vouchers.reserve(host, "offer-spent");
        // The reservation's progress dialog shows first; the error dialog replaces it.
        host.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog), 10000);
        // Read again after the wait; the wait condition already ensured it is showing and is not a
        // ProgressDialog.
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        Taking.shot(error, "spent");
        // The spent campaign is reported with the unable_to_contact_service string, not with a
        // message of its own.
        assertEquals(spent.getString(R.string.unable_to_contact_service), shadowOf(error).getMessage().toString());
        // An enabled button after the error lets the user tap again.
        assertTrue(Taking.button(spent).isEnabled());
    }
}
