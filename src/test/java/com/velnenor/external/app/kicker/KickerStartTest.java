/*
 * Runs three cold starts of the sub-app's entry activity, each on a new Host, where the state kept
 * by one start shapes the next. First it declines the legal text. Then it accepts, ticks the box
 * and finishes the tour. On the third start it expects the landing page directly, and finally it
 * replays the tour from the settings. The begin helper serves both tour runs, and the last check
 * reads the default shared preferences to show the replay left the earlier choice stored.
 */
package com.velnenor.external.app.kicker;

import static com.velnenor.xhs.activities.detail.DetailSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.sonyericsson.legal.LegalDisclaimerActivity;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.view.LandingPageActivity;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class KickerStartTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Declining the legal text closes the sub-app and keeps nothing; with "don't show again" ticked
     * the next start goes straight to the landing page; the tour from the settings replays the
     * pages and goes back there without touching that choice.
     */
    @Test
    public void declineClosesDontShowAgainSkipsTheTourAndTheSettingsReplayIt() {
        // One intent is reused for all three starts, so each begins at the same entry activity.
        Intent start = new Intent().setClassName(RuntimeEnvironment.getApplication(), KickerAppActivity.class.getName());
        Host host = new Host();
        host.start(start);
        host.pumpUntil(() -> host.top() instanceof LegalDisclaimerActivity, 5000);
        // tap finds the button by its visible label.
        tap(host.top(), "Decline");
        // After Decline the sub-app closes and leaves no activity on top.
        host.pumpUntil(() -> host.top() == null, 5000);
        assertEquals(null, host.top());

        Host again = new Host();
        again.start(start);
        again.pumpUntil(() -> again.top() instanceof LegalDisclaimerActivity, 5000);
        tap(again.top(), "Accept");
        again.pumpUntil(() -> again.top() instanceof KickerAppActivity, 5000);
        ((CheckBox) again.top().findViewById(R.id.cb_dont_show_again)).setChecked(true);
        begin(again);
        again.pumpUntil(() -> again.top() instanceof LandingPageActivity, 5000);

        Host third = new Host();
        third.start(start);
        // No legal text and no tour on this start, because both the acceptance and the tick were
        // kept.
        third.pumpUntil(() -> third.top() instanceof LandingPageActivity, 5000);
        third.top().findViewById(R.id.view_settings).performClick();
        third.pumpUntil(() -> third.top() instanceof UserSettingsActivity, 5000);
        third.top().findViewById(R.id.take_at_tour).performClick();
        third.pumpUntil(() -> third.top() instanceof KickerAppActivity, 5000);
        // The box comes up ticked, showing the stored choice.
        CheckBox dontShow = third.top().findViewById(R.id.cb_dont_show_again);
        assertTrue(dontShow.isChecked());
        // Unticked during the replay, yet the preference checked below is still true, so finishing
        // a replay does not store the box.
        dontShow.setChecked(false);
        begin(third);
        // A replay started from the settings ends back on the settings screen, not on the landing
        // page.
        third.pumpUntil(() -> third.top() instanceof UserSettingsActivity, 5000);
        assertTrue(third.top() instanceof UserSettingsActivity);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("dont_show_take_tour_checked_key", false));
    }

    /** Pages to the last tour page and taps its start button. */
    static void begin(Host host) {
        ((ViewPager) host.top().findViewById(R.id.vp_how_to_play_content)).setCurrentItem(4, false);
        // setCurrentItem(4, false) jumps without animation; the wait lets the last page attach its
        // views before the button is looked up.
        host.pumpUntil(() -> host.top().findViewById(R.id.btn_game_begin) != null, 2000);
        host.top().findViewById(R.id.btn_game_begin).performClick();
    }
}
