/*
 * Changes user settings through the UI, closes the whole stack, then reopens the settings on a
 * fresh Host and checks that every change survived. The first half records what each change set:
 * the news language, one favourite team, and one box on each of three filter screens. It does this
 * through toggle. The second half reads the same rows back through checked and compares the
 * results. Both helpers open a row from the settings screen and press back, so each call leaves
 * the settings screen on top, and toggle and checked must be given the same row, screen and box.
 */
package com.velnenor.external.app.kicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.view.FavoriteTeamsActivity;
import com.velnenor.external.app.kicker.view.LandingPageActivity;
import com.velnenor.external.app.kicker.view.PhoneNotificationsActivity;
import com.velnenor.external.app.kicker.view.SmartBandFiltersActivity;
import com.velnenor.external.app.kicker.view.SmartWatchFiltersActivity;
import com.velnenor.external.app.kicker.view.UserSettingsActivity;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;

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
public class KickerSettingsTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void settingsFiltersAndFavouriteTeamsAreKeptAcrossARestart() {
        Host host = new Host().screenshotsTo(new File("target/screens/kicker-settings"));
        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), LandingPageActivity.class.getName()));
        host.top().findViewById(R.id.view_settings).performClick();
        host.pumpUntil(() -> host.top() instanceof UserSettingsActivity, 5000);
        host.top().findViewById(R.id.tv_news_feed_language).performClick();
        // The language row shows its choices in an AlertDialog, and Robolectric's
        // ShadowAlertDialog keeps the latest dialog shown so the test can reach its list.
        AlertDialog languages = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The choice at list position 1 is what the later check expects to read back as Deutsch.
        languages.getListView().performItemClick(null, 1, 1);
        // A box id of 0 tells the helper to use the favourite-team list instead of a check box.
        String team = toggle(host, R.id.tv_favorite_team_title, FavoriteTeamsActivity.class, 0);
        String watch = toggle(host, R.id.tv_settings_smartwatch_title, SmartWatchFiltersActivity.class, R.id.checkBox_match_live_feed);
        String band = toggle(host, R.id.tv_settings_smartband_title, SmartBandFiltersActivity.class, R.id.checkBox_prediction_result);
        String phone = toggle(host, R.id.tv_notifications_title, PhoneNotificationsActivity.class, R.id.checkBox_notification_prize);
        // Two backs: the first leaves the settings screen, the second leaves the landing page, so
        // no activity is left and the next Host starts cold.
        host.back();
        host.back();
        host.pumpUntil(() -> host.top() == null, 2000);

        Host again = new Host().screenshotsTo(new File("target/screens/kicker-settings-again"));
        // Opened directly by class name, since only the stored values matter for this half.
        Activity settings = again.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), UserSettingsActivity.class.getName()));
        assertEquals("Deutsch", ((TextView) settings.findViewById(R.id.tv_news_feed_language)).getText().toString());
        assertEquals(team, checked(again, R.id.tv_favorite_team_title, FavoriteTeamsActivity.class, 0));
        assertEquals(watch, checked(again, R.id.tv_settings_smartwatch_title, SmartWatchFiltersActivity.class, R.id.checkBox_match_live_feed));
        assertEquals(band, checked(again, R.id.tv_settings_smartband_title, SmartBandFiltersActivity.class, R.id.checkBox_prediction_result));
        assertEquals(phone, checked(again, R.id.tv_notifications_title, PhoneNotificationsActivity.class, R.id.checkBox_notification_prize));
    }

    /** Opens the settings row, taps the filter's row (or the second favourite team) and goes back; answers the team name or the new state of the box. */
    private static String toggle(Host host, int row, Class<? extends Activity> screen, int box) {
        // Each helper begins with the settings screen on top, which is why these calls can run one
        // after another.
        host.top().findViewById(row).performClick();
        host.pumpUntil(() -> screen.isInstance(host.top()), 5000);
        String team = null;
        if (box == 0) {
            ViewGroup list = host.top().findViewById(R.id.favorite_list);
            // Waits for at least two rows because row 1 is the one tapped, and the list fills in
            // after the screen opens.
            host.pumpUntil(() -> list.getChildCount() > 1, 10000);
            // The name is read before the click so the returned value is the team picked; if row 1
            // reads Algeria, checked must later find Algeria as the only checked row.
            team = ((TextView) list.getChildAt(1)).getText().toString();
            list.getChildAt(1).performClick();
        } else {
            CheckBox check = host.top().findViewById(box);
            boolean before = check.isChecked();
            ((View) check.getParent()).performClick();
            assertEquals(!before, check.isChecked());
            // Returned as "true" or "false" so that teams and filters share one String comparison
            // in the test.
            team = String.valueOf(check.isChecked());
        }
        // Taken before back, so the screenshot shows the changed screen.
        host.screenshotNow();
        host.back();
        return team;
    }

    /** Opens the settings row; answers the checked favourite team's name, or "true"/"false" for the filter box. */
    private static String checked(Host host, int row, Class<? extends Activity> screen, int box) {
        host.top().findViewById(row).performClick();
        host.pumpUntil(() -> screen.isInstance(host.top()), 5000);
        String answer = null;
        if (box == 0) {
            ViewGroup list = host.top().findViewById(R.id.favorite_list);
            host.pumpUntil(() -> list.getChildCount() > 1, 10000);
            // Scans every row. The assertTrue fails the test if more than one team is checked, and
            // answer stays null when none is.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((CheckedTextView) list.getChildAt(i)).isChecked()) {
                    assertTrue(answer == null);
                    answer = ((TextView) list.getChildAt(i)).getText().toString();
                }
            }
        } else {
            // Nothing is clicked here, so reading leaves the stored state as it was.
            answer = String.valueOf(((CheckBox) host.top().findViewById(box)).isChecked());
        }
        host.back();
        return answer;
    }
}
