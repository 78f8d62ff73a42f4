/*
 * Rewrites the tips experience's JSON in the backend data so that it is no longer open, then,
 * without signing in, taps its card's video icon on the main screen and expects the detail screen
 * rather than a player.
 */
package com.velnenor.xhs.activities.detail.video;

import static com.velnenor.xhs.activities.detail.DetailSteps.*;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/** An experience that is not open plays its video only to a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class VideoSignInTest {
    @Rule
    public Backend backend = new Backend();

    /** (The hero icon's sign-in request is GateTest's.) */
    @Test
    public void closedExperiencesCardVideoIconOpensTheDetailInsteadOfPlaying() throws Exception {
        File tips = new File(backend.data, "experiences/promo-tips.json");
        // The replace only changes the file if it spells "open": true exactly so; the changed copy
        // is written back under the same path before the host starts.
        backend.write("experiences/promo-tips.json",
                new String(Files.readAllBytes(tips.toPath()), "UTF-8").replace("\"open\": true", "\"open\": false"));
        Host host = new Host();
        View card = find(startMain(host).getWindow().getDecorView(), "Ten camera tips");
        // findViewById searches a view and its descendants, so climbing from the title stops at
        // the first ancestor that holds the icon's click area, the card.
        while (card.findViewById(R.id.experienceCardVideoIconClickArea) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.experienceCardVideoIconClickArea).performClick();
        // The wait's result is not checked here; the assertion that follows fails the test if the
        // detail never came up.
        host.pumpUntil(() -> host.top() instanceof DetailActivity, 3000);
        assertTrue(host.top() instanceof DetailActivity);
    }
}
