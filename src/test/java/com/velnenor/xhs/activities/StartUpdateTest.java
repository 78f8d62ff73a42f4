/*
 * Writes a latest_version.json with 99999 as both the latest version and the forced-upgrade bound.
 * The launcher start must then show UpdateScreenFragment inside StartMenu, and its cancel button
 * must finish the app so that Host's stack empties.
 */
package com.velnenor.xhs.activities;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.fragments.UpdateScreenFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The version check of the start (its own class: the app keeps the update status for the process). */
@RunWith(RobolectricTestRunner.class)
public class StartUpdateTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void forcedUpdateShowsTheUpdateScreenAndCancellingClosesTheApp() throws Exception {
        backend.write("latest_version.json", "{\"latest\": 99999, \"forceUpgradeBelow\": 99999}");
        Host host = new Host();
        // The cast holds because the update screen is a fragment of StartMenu, so Host.start
        // returns StartMenu itself.
        FragmentActivity start = (FragmentActivity) host.start(StartFlowTest.launch());
        // The wait looks into StartMenu's fragment manager, since the fragment changes within one
        // activity and Host's stack stays the same.
        host.pumpUntil(() -> start.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof UpdateScreenFragment, 15000);
        assertTrue(start.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof UpdateScreenFragment);

        start.findViewById(R.id.setup_app_screen_cancel_button).performClick();
        // StartMenu finishes, and Host.follow pops it with no parent left, so top() becomes null.
        host.pumpUntil(() -> host.top() == null, 5000);
        assertNull(host.top());
    }
}
