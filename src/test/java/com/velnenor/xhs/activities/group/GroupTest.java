/*
 * Opens the Summer collection group from the main screen, checks that its children are listed, and
 * checks that tapping Summer quiz opens a detail whose experience id is comp-trivia.
 */
package com.velnenor.xhs.activities.group;

import static com.velnenor.xhs.activities.detail.DetailSteps.find;
import static com.velnenor.xhs.activities.detail.DetailSteps.scrollTo;
import static com.velnenor.xhs.activities.detail.DetailSteps.startMain;
import static com.velnenor.xhs.activities.detail.DetailSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GroupTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void groupListsItsChildrenAndAChildOpensItsDetail() {
        Host host = new Host().screenshotsTo(new File("target/screens-group"));
        tap(startMain(host), "Summer collection");
        // The group activity can be on top before its children load, so the wait also needs a
        // child's title, allowing up to 10 s.
        assertTrue(host.pumpUntil(() -> host.top() instanceof GroupActivity
                && find(host.top().getWindow().getDecorView(), "Summer quiz") != null, 10000));
        // The list is scrolled child by child, ending on Summer quiz so that the tap below finds
        // its row on screen.
        scrollTo(host, "Win a phone");
        scrollTo(host, "Tell us what you think");
        scrollTo(host, "Summer quiz");
        tap(host.top(), "Summer quiz");
        assertTrue(host.pumpUntil(() -> host.top() instanceof DetailActivity, 10000));
        // The id of the experience held by the detail shows which child was opened, not just that
        // some detail came up.
        assertEquals("comp-trivia", ((DetailActivity) host.top()).getExperience().id);
    }
}
