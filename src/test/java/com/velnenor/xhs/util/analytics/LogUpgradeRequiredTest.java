/*
 * Sets logger.upgradeRequiredUpTo in switches.json to the app's own version code after the first
 * application-opened event has arrived. It then opens a card and waits for logging to be disabled,
 * with that code stored as the bound. It counts the logger posts, goes back, opens the card again,
 * and pumps for two seconds. No further post may reach the logger.
 */
package com.velnenor.xhs.util.analytics;

import static com.velnenor.xhs.util.analytics.OpenedEventsTest.events;
import static com.velnenor.xhs.util.analytics.OpenedEventsTest.openFirstCard;
import static com.velnenor.xhs.util.analytics.OpenedEventsTest.startToMain;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.application.AppInfo;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * An upgradeRequired answer of the logger turns logging off for this version and under.
 * (One class a start: the client config, and with it the logger port, is kept in statics.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LogUpgradeRequiredTest {
    @Rule
    public Backend backend = new Backend();

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("XperiaCEF_SettingsPrefs", 0);

    @Test
    public void upgradeRequiredStopsSendingForThisVersion() throws Exception {
        // Reads the version code of the build under test, so the bound always covers the running
        // app.
        int version = AppInfo.getInstance().getVersionCode(RuntimeEnvironment.getApplication());
        Host host = startToMain();
        host.pumpUntil(() -> !events(backend, "xl::application::opened").isEmpty(), 10000);
        // Written after the first success, so only later logger exchanges see the switch.
        backend.write("switches.json", "{\"logger\": {\"upgradeRequiredUpTo\": " + version + "}}");

        openFirstCard(host);
        host.pumpUntil(() -> SonyXperiaCefApplication.isLoggingDisabled(), 10000);
        assertEquals(version, prefs.getInt("logging_disabled_for_version_and_under", 0));
        // Snapshot of the posts so far; any later send would raise this count.
        int answered = backend.server.posted("/logger").size();
        host.back();
        openFirstCard(host);
        // The always-false predicate pumps the full 2000 ms, which gives a send from the second
        // open time to arrive.
        host.pumpUntil(() -> false, 2000);
        // An unchanged count means no event from the second open reached the logger.
        assertEquals(answered, backend.server.posted("/logger").size());
    }
}
