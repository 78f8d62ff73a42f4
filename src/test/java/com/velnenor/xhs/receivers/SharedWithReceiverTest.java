/*
 * Calls the share-target receiver twice with the same chosen component, once with an experience id
 * and version and once without. It then waits for both an experience-share and an
 * application-share event on the backend's logger.
 */
package com.velnenor.xhs.receivers;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedWithReceiverTest {
    @Rule
    public Backend backend = new Backend();

    /** The chooser's callback logs an experience share, or an app share without an experience. */
    @Test
    public void chosenTargetIsLoggedAsExperienceOrApplicationShare() {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        backend.fetchConfig(host);

        // The component's toString form is what the application-share event should carry after the
        // general_ prefix.
        ComponentName target = new ComponentName("com.example.mail", "com.example.mail.Compose");
        new SharedWithReceiver().onReceive(app, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, target)
                .putExtra("experienceId", "news-sony").putExtra("experienceVersion", 1));
        // With no experience extras, this second call is the plain app share.
        new SharedWithReceiver().onReceive(app, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, target));

        // All four markers are checked against the joined posted bodies, so it makes no difference
        // whether the two events arrive in one post or in two.
        assertTrue(host.pumpUntil(() -> {
            String log = backend.server.posted("/logger").toString();
            return log.contains("xl::experience::xp_shared") && log.contains("news-sony")
                    && log.contains("xl::application::application_shared")
                    && log.contains("general_" + target);
        }, 15000));
    }
}
