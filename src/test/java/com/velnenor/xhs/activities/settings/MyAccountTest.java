/*
 * Covers the account screen for a signed-in user: the profile fields, the membership dialog
 * offered for an open campaign, and sign-out. Sign-in and the main screen come from Taking. A gold
 * campaign is set on the UserSession singleton before the account screen is started from the main
 * activity. The test waits for the dialog fragment by tag and checks the session's level and a
 * single voucher reservation. It then continues and logs out.
 */
package com.velnenor.xhs.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.action.Taking;
import com.velnenor.xhs.dialogs.MembershipRegistrationDialog;
import com.velnenor.xhs.loyalty.LoyaltyLevel;
import com.velnenor.xhs.membership.Campaign;
import com.velnenor.xhs.user.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MyAccountTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void accountScreenRegistersTheUserForAHigherCampaignAndLogsOutThroughTheSignOutScreen() {
        // The permission is granted before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Taking.signIn();
        Host host = new Host().screenshotsTo(new File("target/screens-my-account"));
        Taking.startMain(host);
        // A gold campaign is open to the (blue) user: its code is reserved, then redeemed at the URL.
        UserSession.getInstance().availableCampaign = new Campaign("OPEN-2024", LoyaltyLevel.GOLD,
                backend.server.base() + "/web/comp-trivia?code={code}");
        // Started from the main activity rather than through host.start, then awaited with
        // pumpUntil.
        host.top().startActivity(new Intent(host.top(), MyAccountActivity.class));
        host.pumpUntil(() -> host.top() instanceof MyAccountActivity, 5000);
        MyAccountActivity account = (MyAccountActivity) host.top();
        assertEquals("Alex Tester", ((TextView) account.findViewById(R.id.my_account_name)).getText().toString());
        assertEquals("alex@example.com", ((TextView) account.findViewById(R.id.my_account_email)).getText().toString());
        assertEquals("BLUE", ((TextView) account.findViewById(R.id.my_account_membership_level)).getText().toString());

        // The dialog fragment may be added some time after the screen opens, hence the 10 s wait
        // by tag.
        host.pumpUntil(() -> account.getSupportFragmentManager().findFragmentByTag(MembershipRegistrationDialog.TAG) != null, 10000);
        DialogFragment dialog = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag(MembershipRegistrationDialog.TAG);
        assertNotNull(dialog);
        // The fragment can exist before its view is created.
        host.pumpUntil(() -> dialog.getView() != null, 2000);
        assertEquals("GOLD MEMBERSHIP", ((TextView) dialog.getView().findViewById(R.id.membership_title)).getText().toString());
        // The level is already GOLD before Continue is tapped.
        assertEquals(LoyaltyLevel.GOLD, UserSession.getInstance().loyaltyLevel);
        // Exactly one reservation post for the campaign code.
        assertTrue(backend.server.posted("/vouchers/OPEN-2024/reserve").size() == 1);
        dialog.getView().findViewById(R.id.membership_button_continue).performClick();

        account.findViewById(R.id.my_account_button_logout).performClick();
        host.pumpUntil(() -> host.top() instanceof UserActivity, 5000);
        // pumpUntil's result was ignored, so the screen change is asserted here.
        assertTrue(host.top() instanceof UserActivity);
    }
}
