/*
 * Opens the older entrance screen from the main screen and waits for an older experience to be
 * listed, then taps the Holiday collection group and expects a group screen that lists one of its
 * children.
 */
package com.velnenor.xhs.activities.main;

import static com.velnenor.xhs.activities.detail.DetailSteps.find;
import static com.velnenor.xhs.activities.detail.DetailSteps.startMain;
import static com.velnenor.xhs.activities.detail.DetailSteps.tap;
import static org.junit.Assert.assertTrue;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.container.GroupExperienceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The older generation's list screens, on the stand-in's older-model document (GET items). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EntranceTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void entranceShowsTheOlderExperiencesAndAGroupOpensItsChildren() {
        Host host = new Host().screenshotsTo(new File("target/screens-entrance"));
        startMain(host);
        // EntranceActivity.createIntent builds the launch intent from the main screen's context.
        host.start(EntranceActivity.createIntent(host.top()));
        // Both the screen and a known title are needed, since the rows arrive only after the
        // document is fetched, within 15 s.
        assertTrue(host.pumpUntil(() -> host.top() instanceof EntranceActivity
                && find(host.top().getWindow().getDecorView(), "Old lounge: Summer festival") != null, 15000));

        // Beach photo tips shows up only inside this group; CategoryListTest checks that it is
        // absent from the category list.
        tap(host.top(), "Old lounge: Holiday collection");
        assertTrue(host.pumpUntil(() -> host.top() instanceof GroupExperienceActivity
                && find(host.top().getWindow().getDecorView(), "Old lounge: Beach photo tips") != null, 10000));
    }
}
