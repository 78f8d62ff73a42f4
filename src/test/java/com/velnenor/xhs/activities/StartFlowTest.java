/*
 * Two launcher starts, each through its own Host, with the Backend rule in place. The first start
 * stops on the welcome screen (UserActivity), is sent on with its cancel button and must reach
 * MainActivity showing "Summer collection". Back then empties the stack. The second start, in the
 * same application, must go to MainActivity without the welcome screen.
 */
package com.velnenor.xhs.activities;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnenor.xhs.activities.detail.DetailSteps;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.settings.UserActivity;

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
public class StartFlowTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void startGoesThroughWelcomeToTheStandInsExperiencesAndASecondStartGoesStraightOn() {
        Host host = new Host();
        host.start(launch());
        // Either screen ends the wait. pumpUntil returns false when time is up rather than
        // failing, so the assertion below is what fails the test.
        host.pumpUntil(() -> host.top() instanceof UserActivity || host.top() instanceof MainActivity, 15000);
        Activity top = host.top();
        assertTrue(top instanceof UserActivity);
        top.findViewById(com.sonyericsson.xhs.R.id.welcome_sign_in_cancel_button).performClick();
        // Host checks both conditions after every 10 ms of main-looper time and each follow(), for
        // up to 20 s of wall-clock time.
        host.pumpUntil(() -> host.top() instanceof MainActivity && DetailSteps.find(host.top().getWindow().getDecorView(), "Summer collection") != null, 20000);
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(DetailSteps.find(host.top().getWindow().getDecorView(), "Summer collection") != null);

        // The user leaves; a new start keeps the accepted terms: no welcome screen on the way.
        host.back();
        // Back finishes MainActivity. Host.follow pops it and, with no parent left, leaves the
        // stack empty, so top() is null.
        assertNull(host.top());
        // A new Host starts with an empty stack, but the application and its stored settings carry
        // over from the first start.
        Host second = new Host();
        second.start(launch());
        // The same either-or wait as the first start, so a welcome screen ends the wait at once
        // and fails the assertion instead of timing out.
        second.pumpUntil(() -> second.top() instanceof UserActivity || second.top() instanceof MainActivity, 15000);
        assertTrue(second.top() instanceof MainActivity);
    }

    /**
     * The explicit launcher intent for StartMenu, which StartErrorTest, StartPrivacyPolicyTest and
     * StartUpdateTest also use.
     */
    static Intent launch() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartMenu.class.getName());
    }
}
