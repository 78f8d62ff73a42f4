/*
 * Starts the container screen for the old-holiday experience from the main screen and waits until
 * its child titled "Old lounge: Beach photo tips" is shown.
 */
package com.velnenor.xhs.activities.container;

import static com.velnenor.xhs.activities.detail.DetailSteps.find;
import static com.velnenor.xhs.activities.detail.DetailSteps.startMain;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The older container screen, started as its manifest declares it, on the stand-in's older-model document. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ContainerExperienceTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void containerFetchesItsExperienceAndShowsItsChildren() {
        Host host = new Host().screenshotsTo(new File("target/screens-container"));
        startMain(host);
        host.start(new Intent(host.top(), ContainerExperienceActivity.class)
                .putExtra("extra_experience_id", "old-holiday"));
        // The condition needs both the container on top and the child's title shown, and wrapping
        // the wait in assertTrue makes a 15-second timeout fail the test.
        assertTrue(host.pumpUntil(() -> host.top() instanceof ContainerExperienceActivity
                && find(host.top().getWindow().getDecorView(), "Old lounge: Beach photo tips") != null, 15000));
    }
}
