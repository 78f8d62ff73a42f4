/*
 * Checks that a signed-in user whose stored privacy-policy rows came from an earlier set of
 * strings is shown the agree screen again at launch. It also checks that choosing "Later" opens a
 * sign-out question whose cancel returns to that screen, leaving the user signed in and the stored
 * rows untouched. The Backend rule serves the app, and the Host drives activities from the
 * launcher intent. onDatabase runs database work on its own thread and reads back the rows.
 */
package com.velnenor.xhs.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.db.AppDatabase;
import com.velnenor.xhs.db.privacypolicy.PrivacyPolicy;
import com.velnenor.xhs.db.privacypolicy.PrivacyPolicyDao;
import com.velnenor.xhs.settings.SettingsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PrivacyPolicyTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Built from the app's database singleton when the test instance is created, so the writes and
     * reads in onDatabase all go through this one DAO.
     */
    private final PrivacyPolicyDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getPrivacyPolicyDao();

    /** Room's work, off the main thread as Room wants it. */
    private List<PrivacyPolicy> onDatabase(Runnable work) throws InterruptedException {
        List<PrivacyPolicy> rows = new ArrayList<>();
        // The work and the read share one fresh thread, and join blocks until both finish, so the
        // returned list is complete; rows is filled only by that thread and read only after join.
        Thread thread = new Thread(() -> {
            work.run();
            rows.addAll(dao.getAll());
        });
        thread.start();
        thread.join();
        return rows;
    }

    @Test
    public void laterOnAChangedPrivacyPolicyOffersToSignOut() throws InterruptedException {
        // A signed-in user who agreed to the lists of an earlier version.
        SettingsManager settings = SettingsManager.getInstance();
        settings.acceptTermsOfUse(true, "test");
        settings.guid = "user-1001";
        settings.persist();
        // These rows are what the app finds stored at launch; the last assertion counts them again
        // to show that nothing was added or removed.
        String[] earlier = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.personal_data_used_extended);
        onDatabase(() -> PrivacyPolicy.fromStrings(earlier, false).forEach(dao::insert));

        Host host = new Host().screenshotsTo(new File("target/screens/PrivacyPolicyTest"));
        host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartMenu.class.getName()));
        // Launch is expected to end on UserActivity rather than the main screen, and the button
        // label check confirms it shows the agree prompt.
        host.pumpUntil(() -> host.top() instanceof UserActivity, 15000);
        Button agree = host.top().findViewById(R.id.welcome_sign_in_ok_button);
        assertEquals(host.top().getString(R.string.welcome_screen_i_agree_button_text), agree.getText().toString());

        // "Later" offers to sign out instead; cancelling that returns to the question, nothing stored.
        host.top().findViewById(R.id.welcome_sign_in_cancel_button).performClick();
        // The sign-out question counts as open when its cancel view appears in the top activity,
        // and as closed when that lookup returns null again.
        host.pumpUntil(() -> host.top().findViewById(R.id.sign_out_cancel) != null, 2000);
        host.screenshotNow();
        assertTrue(host.top().findViewById(R.id.sign_out_confirm).isShown());
        host.top().findViewById(R.id.sign_out_cancel).performClick();
        host.pumpUntil(() -> host.top().findViewById(R.id.sign_out_cancel) == null, 2000);
        assertTrue(host.top() instanceof UserActivity);
        assertTrue(agree.isShown());
        assertTrue(settings.isLoggedIn());
        // An empty Runnable makes onDatabase a plain read; the test expects one row per string, so
        // N strings inserted must still give N rows after the cancel.
        assertEquals(earlier.length, onDatabase(() -> { }).size());
    }
}
