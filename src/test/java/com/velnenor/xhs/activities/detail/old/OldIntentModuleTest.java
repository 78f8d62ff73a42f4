/*
 * Opens "Old game" from the entrance list without signing in and checks that the app-intent screen
 * appears. With no such app installed in the test's package manager, its continue button shows the
 * dialog asking to download the app.
 */
package com.velnenor.xhs.activities.detail.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.DetailSteps;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.IntentModuleActivity;
import com.velnenor.xhs.activities.detail.action.Taking;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class OldIntentModuleTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void appExperienceOffersTheDownloadWhenTheAppIsMissing() throws Exception {
        Host host = new Host();
        Taking.startMain(host);
        Activity detail = OldDetail.open(host, "Old game");
        assertTrue(detail instanceof IntentModuleActivity);
        TextView action = detail.findViewById(R.id.ui_action_button);
        // The label is compared with the resource string, not with fixed text.
        assertEquals(detail.getString(R.string.dialog_button_continue), action.getText().toString());
        action.performClick();
        // OldDetail reset the alert dialog record, so a non-null dialog here is one this screen
        // showed.
        host.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000);
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(DetailSteps.find(download.getWindow().getDecorView(),
                detail.getString(R.string.app_intent_download_needed_dialog_message)) != null);
    }
}
