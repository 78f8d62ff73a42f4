package com.velnenor.xhs.activities.newmodel.category;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.about.AboutActivity;
import com.velnenor.xhs.activities.newmodel.group.GroupExperienceActivity;
import com.velnenor.xhs.experiencenewmodel.model.Category;
import com.velnenor.xhs.settings.SettingsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** The new-model category list (its start is its manifest declaration) and group screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CategoryListActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listsTheStandInsNewModelExperiencesOfTheCategoryAndAGroupListsItsChildren() {
        Host host = new Host().screenshotsTo(new File("target/screens/newmodel-category"));
        host.startMain(() -> true);
        host.start(new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra("category", Category.NEWS));
        // The list is loaded with the new model's features: the stand-in's "news" experiences in
        // that model are listed.
        assertTrue(host.pumpUntil(() -> host.top() instanceof CategoryListActivity
                && row("Stadium tour", R.id.category_list, host) != null && row("Final week", R.id.category_list, host) != null, 15000));
        host.screenshotNow();

        // A group opens on the group screen, which lists its child.
        ListView list = host.top().findViewById(R.id.category_list);
        int position = list.getPositionForView(row("Final week", R.id.category_list, host));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        assertTrue(host.pumpUntil(() -> host.top() instanceof GroupExperienceActivity
                && row("Stadium tour", R.id.experience_group_list_view, host) != null, 5000));
        host.screenshotNow();
    }

    /** A sign-in made on another screen reaches the paused list screen: it reloads when it is back in front. */
    @Test
    public void aSignInWhileTheListIsPausedReloadsItOnResume() {
        Host host = new Host();
        host.startMain(() -> true);
        host.start(new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra("category", Category.NEWS));
        assertTrue(host.pumpUntil(() -> row("Stadium tour", R.id.category_list, host) != null, 15000));
        int loads = newModelLoads();

        host.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        SettingsManager.getInstance().guid = "user-1";
        host.back();
        assertTrue(host.top() instanceof CategoryListActivity);
        assertTrue(host.pumpUntil(() -> newModelLoads() > loads, 10000));
    }

    /** List requests the stand-in got with the new model's features. */
    private int newModelLoads() {
        int loads = 0;
        for (List<String> bodies : backend.server.posted.values()) {
            for (String body : bodies) {
                if (body.contains("requestedLists") && body.contains("coreExperience")) {
                    loads++;
                }
            }
        }
        return loads;
    }

    /** The row of the list whose title is text, or null. */
    private static View row(String text, int listId, Host host) {
        ListView list = host.top().findViewById(listId);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.card_title);
            if (title != null && text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
