/*
 * Checks the main screen's three tabs, a card tap into a detail and back, and the toolbar menu.
 * The tab helper selects a tab as a user would, waits until that tab's fragment exists and has a
 * view, then reads the experience ids from its adapter in order. JUnit builds a new instance for
 * each test method, so each test gets its own Host through the field and starts the main screen
 * through start.
 */
package com.velnenor.xhs.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.settings.UserActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MainScreenTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Screenshots from every test in this class go to one folder.
     */
    private final Host host = new Host().screenshotsTo(new File("target/screens/main"));

    /** From the launcher to the main screen; the welcome screen only comes on the first start. */
    private MainActivity start() {
        return host.startMain(() -> true);
    }

    /** The ids a tab lists, after selecting it as the user does. */
    static String tab(Host host, MainActivity main, int index) {
        main.tabLayout.getTabAt(index).select();
        // A fragment may be missing from the fragments list, or have no view yet, right after
        // selection, hence the wait on both.
        host.pumpUntil(() -> main.fragments.get(index) != null && main.fragments.get(index).getView() != null, 2000);
        RecyclerView.Adapter<?> adapter = ((com.velnenor.xhs.activities.ExperienceListFragment) main.fragments.get(index)).recyclerView.getAdapter();
        StringBuilder ids = new StringBuilder();
        // Every id is followed by a comma; for example, a tab holding a and b gives "a,b,".
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.append(((ExperienceDataSource) adapter).getExperience(i).id).append(',');
        }
        return ids.toString();
    }

    @Test
    public void eachTabListsItsOwnListWithoutGroupOnlyExperiences() {
        MainActivity main = start();
        assertEquals("group-summer,promo-tips,offer-open,promo-kicker,album-offer,", tab(host, main, 0));
        // promo-tips and comp-trivia each appear on two tabs, so every tab keeps its own list
        // rather than sharing entries.
        assertEquals("survey-all,comp-trivia,offer-token,news-sony,promo-games,promo-nfc,", tab(host, main, 1));
        assertEquals("promo-apps,offer-hmac,album-single,promo-tips,comp-trivia,offer-gift,", tab(host, main, 2));
    }

    @Test
    public void aCardTapOpensItsExperienceAndBackLeavesTheTabsWorking() {
        MainActivity main = start();
        tab(host, main, 0);
        RecyclerView list = ((com.velnenor.xhs.activities.ExperienceListFragment) main.fragments.get(0)).recyclerView;
        // Child 1 is the second laid-out card, promo-tips by the tab 0 order above, which the
        // extra check then confirms.
        list.getChildAt(1).performClick();
        assertTrue(host.pumpUntil(() -> host.top() instanceof DetailActivity, 5000));
        assertEquals("promo-tips", host.top().getIntent().getStringExtra("extra_experience_id"));
        // The main screen was stopped under the detail; its tabs still follow a selection.
        host.back();
        assertTrue(host.pumpUntil(() -> host.top() == main, 3000));
        main.tabLayout.getTabAt(2).select();
        // tabIndex still follows a selection made after the detail was closed.
        assertEquals(2, main.tabIndex);
    }

    @Test
    public void toolbarMenuOffersEnterCodeSettingsAndSignInWhichOpensTheUserScreen() {
        MainActivity main = start();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        StringBuilder visible = new StringBuilder();
        // Only visible items are listed, so items hidden for this state are left out of the
        // comparison.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                visible.append(menu.getItem(i).getTitle()).append(',');
            }
        }
        // The first title comes from a string resource; the other two are literal English titles.
        assertEquals(main.getString(R.string.product_id_dialog_title) + ",Settings,Sign in,", visible.toString());
        // The menu item with id 3 is triggered with flags 0, and the user screen must come up
        // within 3 s.
        menu.performIdentifierAction(3, 0);
        assertTrue(host.pumpUntil(() -> host.top() instanceof UserActivity, 3000));
    }
}
