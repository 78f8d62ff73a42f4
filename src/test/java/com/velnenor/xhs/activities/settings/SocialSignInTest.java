/*
 * Checks that each of the two social sign-in buttons, without their services available, ends in
 * the sign-in failed dialog, and that the dialog's negative button returns to the welcome screen.
 * A single Host drives both rounds of the loop, which starts from the welcome screen each time.
 */
package com.velnenor.xhs.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SocialSignInTest {
    @Rule
    public Backend backend = new Backend();

    private final Host host = new Host().startProviders().screenshotsTo(new File("target/screens/SocialSignInTest"));

    private void startToWelcome() {
        host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartMenu.class.getName()));
        host.pumpUntil(() -> host.top() instanceof UserActivity, 15000);
    }

    @Test
    public void googleAndFacebookWithoutTheirServicesEndInTheSignInFailedDialog() {
        startToWelcome();
        for (int button : new int[] {R.id.login_google, R.id.login_facebook}) {
            // The latest dialog is captured before the click, so that only a newly shown dialog,
            // compared by reference, ends the wait and not the one left from the previous round.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            // The agree button leads to the screen holding the provider buttons; it is clicked
            // again in each round because the negative button returned to the welcome screen.
            host.top().findViewById(R.id.welcome_sign_in_ok_button).performClick();
            host.pumpUntil(() -> host.top().findViewById(button).isShown(), 15000);
            host.top().findViewById(button).performClick();
            host.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 15000);
            AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(failed.isShowing());
            assertEquals(host.top().getString(R.string.sign_in_failed), shadowOf(failed).getTitle().toString());
            // "Keep browsing" goes back to the welcome screen.
            failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // The result of pumpUntil is asserted, so a timeout fails here rather than in the next
            // round.
            assertTrue(host.pumpUntil(() -> host.top().findViewById(R.id.welcome_sign_in_ok_button).isShown(), 2000));
        }
    }
}
