/*
 * Exercises the new-model detail screen along two routes. The first taps a row in the category
 * list. The second starts the screen directly for an experience fetched from the backend and
 * placed in the repository. Views are found by their shown text with a recursive search of the
 * decor view, and each screen change is awaited with pumpUntil before the next tap. The second
 * test also taps the action button and a feed row, checking that each opens the matching challenge
 * screen.
 */
package com.velnenor.xhs.activities.newmodel.detail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.challenge.AbstractTabbedChallengeActivity;
import com.velnenor.xhs.activities.challenge.newsfeed.NewsFeedActivity;
import com.velnenor.xhs.activities.newmodel.category.CategoryListActivity;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoader;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.Category;

import java.io.File;
import java.net.URL;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The new-model detail screen, reached from the new-model list and routing to the challenge screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SuperDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void anExperienceTappedInTheCategoryListShowsItsDetail() {
        Host host = new Host().screenshotsTo(new File("target/screens/newmodel-detail"));
        host.startMain(() -> true);
        host.start(new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra("category", Category.NEWS));
        // Up to 15 s, since the list fills only after its backend request returns.
        assertTrue(host.pumpUntil(() -> row("Stadium tour", host) != null, 15000));
        ListView list = host.top().findViewById(R.id.category_list);
        // The adapter position of the row; subtracting the first visible position gives its child
        // index, e.g. position 3 with first visible 2 is child 1.
        int position = list.getPositionForView(row("Stadium tour", host));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        // Both title and description must be shown, not only the screen type.
        assertTrue(host.pumpUntil(() -> host.top() instanceof SuperDetailActivity
                && shows(host.top(), "Stadium tour") && shows(host.top(), "A look behind the scenes of the final."), 5000));
        host.screenshotNow();
    }

    @Test
    public void theChallengeAndFeedRowsOpenTheChallengeScreens() throws Exception {
        String json;
        // The \A delimiter matches only at the start of input, so the single token is the whole
        // response body; try-with-resources closes the stream.
        try (Scanner scanner = new Scanner(new URL(backend.server.base() + "/items/ucl-challenge").openStream(), "UTF-8")) {
            json = scanner.useDelimiter("\\A").next();
        }
        // The one item is wrapped as {"experiences":[...]} for the loader, and the repository is
        // filled directly so the detail screen can start without the list screen.
        ExperienceRepository.getInstance().setExperiences(
                ExperienceLoader.load(RuntimeEnvironment.getApplication(), "{\"experiences\":[" + json + "]}"));
        Host host = new Host().screenshotsTo(new File("target/screens/newmodel-detail"));
        host.start(AlbumDetailNavigator.createIntent(RuntimeEnvironment.getApplication(), false,
                ExperienceRepository.getInstance().getExperience("ucl-challenge"), null));
        assertTrue(host.pumpUntil(() -> shows(host.top(), "Champions challenge") && shows(host.top(), "Challenge news"), 5000));
        host.screenshotNow();

        host.top().findViewById(R.id.detail_component_action_button).performClick();
        assertTrue(host.pumpUntil(() -> host.top() instanceof AbstractTabbedChallengeActivity && shows(host.top(), "of 250"), 5000));
        // Back returns to the detail screen, where the feed row is then looked up.
        host.back();

        // find returns the row holding the text, so the click reaches the row rather than a
        // non-clickable label.
        find(host.top().getWindow().getDecorView(), "Challenge news").performClick();
        assertTrue(host.pumpUntil(() -> host.top() instanceof NewsFeedActivity && shows(host.top(), "Matchday 1 results"), 10000));
    }

    /** The row of the category list whose title is text, or null. */
    private static View row(String text, Host host) {
        // Only attached children are searched, so a row scrolled out of view gives null, as does a
        // missing list.
        ListView list = host.top().findViewById(R.id.category_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.card_title);
            if (title != null && text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A null activity gives false rather than throwing, so this can sit inside pumpUntil
     * conditions while screens change.
     */
    private static boolean shows(Activity activity, String text) {
        return activity != null && find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The row holding the shown text view with the text (its clickable parent), or null. */
    private static View find(View view, String text) {
        // Depth-first in child order, so the first match wins; views that are not shown are passed
        // over.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            // A clickable text view is returned as is; otherwise its parent, unless that parent is
            // not a View, as at a window root.
            return view.isClickable() || !(view.getParent() instanceof View) ? view : (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
