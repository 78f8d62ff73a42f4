/*
 * Drives three screens of the kicker sub-app through a Robolectric Host that runs with the Backend
 * rule. It opens the landing page, fires a menu item and waits for the tester settings screen. It
 * then starts the themes list and the video gallery directly by class name. Each check only looks
 * for one key view or that the activity is still running, so the test shows that the screens start
 * and inflate, not what they display.
 */
package com.velnenor.external.app.kicker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.view.LandingPageActivity;
import com.velnenor.external.app.kicker.view.TeamsDetailsVideoGalleryActivity;
import com.velnenor.external.app.kicker.view.TesterSettingsActivity;
import com.velnenor.external.app.kicker.view.ThemesListActivity;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class KickerScreensTest {
    @Rule
    public Backend backend = new Backend();

    /** The tester menu item (100) opens the tester settings; the themes list and the video gallery, which nothing starts, open. */
    @Test
    public void testerSettingsThemesAndVideoGalleryOpen() {
        // Screenshots from this host are written under this folder, relative to the working
        // directory of the test run.
        Host host = new Host().screenshotsTo(new File("target/screens/kicker-screens"));
        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), LandingPageActivity.class.getName()));
        // shadowOf gives the Robolectric shadow of the top activity, which can fire an
        // options-menu item by its id without the menu being shown.
        shadowOf(host.top()).clickMenuItem(100);
        // The switch to the new activity happens on the looper, so the host is pumped for up to
        // 5000 ms before the assertion.
        host.pumpUntil(() -> host.top() instanceof TesterSettingsActivity, 5000);
        assertTrue(host.top() instanceof TesterSettingsActivity);
        assertNotNull(host.top().findViewById(R.id.rg_server));
        Activity themes = host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), ThemesListActivity.class.getName()));
        // isFinishing catches an activity that closes itself while it starts.
        assertTrue(themes instanceof ThemesListActivity && !themes.isFinishing());
        Activity gallery = host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), TeamsDetailsVideoGalleryActivity.class.getName()));
        assertNotNull(gallery.findViewById(R.id.TeamsDetailsVideoView));
    }
}
