/*
 * Starts the main screen, then launches the hints-and-tricks category screen directly by intent,
 * and checks that it lists a top-level older experience but leaves out one that lives inside a
 * group.
 */
package com.velnenor.xhs.activities.main;

import static com.velnenor.xhs.activities.detail.DetailSteps.find;
import static com.velnenor.xhs.activities.detail.DetailSteps.startMain;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.experience.model.Category;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The older generation's category list, on the stand-in's older-model document (GET items). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CategoryListTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void categoryListsItsExperiencesButNotThoseInsideAGroup() {
        Host host = new Host().screenshotsTo(new File("target/screens-category-list"));
        // The main screen supplies the context that the category intent below is built from.
        startMain(host);
        // The older Category names the screen that lists it, which reads it from the "category" extra.
        host.start(new Intent(host.top(), Category.HINTS_AND_TRICKS.getActivityClass())
                .putExtra("category", Category.HINTS_AND_TRICKS));
        // The list loads only after the older-model document is fetched, so the wait needs both
        // the screen and a known title, allowing up to 15 s.
        assertTrue(host.pumpUntil(() -> host.top() instanceof CategoryListActivity
                && find(host.top().getWindow().getDecorView(), "Old lounge: Camera tips") != null, 15000));
        // find returns null when no view shows that text; EntranceTest finds this title inside the
        // Holiday collection group instead.
        assertNull(find(host.top().getWindow().getDecorView(), "Old lounge: Beach photo tips"));
    }
}
