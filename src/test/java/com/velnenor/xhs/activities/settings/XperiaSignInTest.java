/*
 * Signs in from the welcome screen through the installed service app's SignInActivity and checks
 * the resulting account. It checks the stored id, a device registration and an account update
 * posted to the backend with the newsletter opt-in, and the name shown in the navigation drawer.
 * It also checks which toolbar menu items are visible.
 */
package com.velnenor.xhs.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.detail.DetailSteps;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xperiaservices.SignInActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class XperiaSignInTest {
    @Rule
    public Backend backend = new Backend();

    private final Host host = new Host().screenshotsTo(new File("target/screens/XperiaSignInTest"));

    private void startToWelcome() {
        host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartMenu.class.getName()));
        host.pumpUntil(() -> host.top() instanceof UserActivity, 15000);
    }

    @Test
    public void xperiaSignInFromTheStartShowsTheAccount() {
        // The Xperia Services app is installed, with no account yet: its screen asks for one.
        Host.installXperiaServices();
        // Granted before launch, since the test has no step that answers a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        startToWelcome();
        host.top().findViewById(R.id.welcome_sign_in_ok_button).performClick();
        host.pumpUntil(() -> host.top() instanceof SignInActivity, 5000);
        // The form is the first child of the content frame and the address field is its first
        // child, so this lookup depends on that layout order.
        ViewGroup form = (ViewGroup) ((ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("alex@example.com");
        // The sign-in button is found by its label through DetailSteps rather than by id.
        DetailSteps.tap(host.top(), "Sign in");
        // Any alert dialog ends the wait and is treated as the newsletter question, so a different
        // dialog shown first would be answered in its place.
        host.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
        host.screenshotNow();
        // Alex has not opted in to the newsletter: the app asks, and "yes" is posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pumpUntil(() -> host.top() instanceof MainActivity, 20000);
        host.screenshotNow();

        assertTrue(host.top() instanceof MainActivity);
        assertEquals("user-1001", SettingsManager.getInstance().guid);
        // The requests are looked up by paths built from the signed-in id, and the account
        // update's recorded bodies are joined by toString and searched for the opt-in field.
        assertTrue(backend.server.posted("/valtech/api/v2/accounts/user-1001/devices").size() > 0);
        assertTrue(backend.server.posted("/valtech/api/v2/accounts/user-1001").toString().contains("newsletter_opt_in"));
        TextView name = host.top().findViewById(R.id.navigation_drawer_list_account_name);
        assertEquals("Alex Tester", name.getText().toString());
        Menu menu = ((Toolbar) host.top().findViewById(R.id.toolbar)).getMenu();
        // Item 4, which SignOutTest uses to sign out, is visible once signed in, while item 3 is
        // hidden.
        assertTrue(menu.findItem(4).isVisible());
        assertTrue(!menu.findItem(3).isVisible());
    }
}
