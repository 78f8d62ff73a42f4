/*
 * Checks the main screen's navigation drawer and the category it opens. publishedOn rewrites an
 * experience's start date in the backend data before the app starts, so the newest-first order of
 * the Offers list can be asserted. The first test opens the drawer, reads its rows in order, taps
 * Offers and reads the cards. The second test checks that Home twice, then back, leaves no screen.
 */
package com.velnenor.xhs.activities.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.detail.DetailSteps;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.settings.UserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CategoryFromDrawerTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Replaces only the first start value of 2024-01-01T00:00:00+0000 that is followed, with no
     * closing brace between, by a brace, a comma and the categories key. For example, "start":
     * "2024-01-01T00:00:00+0000" }, "categories" becomes "start": "2024-06-01T00:00:00+0000" },
     * "categories". If nothing matches, the file is written back unchanged.
     */
    private void publishedOn(String id, String start) throws Exception {
        String name = "experiences/" + id + ".json";
        String json = new String(Files.readAllBytes(new File(backend.data, name).toPath()), "UTF-8");
        backend.write(name, json.replaceFirst("\"start\": \"2024-01-01T00:00:00\\+0000\"(?=[^}]*\\}\\s*,\\s*\"categories\")",
                "\"start\": \"" + start + "\""));
    }

    @Test
    public void drawerShowsAccountHomeMessagesCategoriesAboutAndOpensACategoryNewestFirst() throws Exception {
        publishedOn("offer-hmac", "2024-06-01T00:00:00+0000");
        // offer-gift gets the later date, so a newest-first list must put it ahead of offer-hmac.
        publishedOn("offer-gift", "2025-06-01T00:00:00+0000");
        Host host = new Host().screenshotsTo(new File("target/screens/category"));
        host.startMain(() -> true);
        MainActivity main = (MainActivity) host.top();

        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(Gravity.START);
        // The drawer settles in computeScroll, which only a drawn frame calls.
        assertTrue(host.pumpUntil(() -> Host.render(main.getWindow().getDecorView()) != null && drawerLayout.isOpen(), 3000));
        ListView drawer = main.findViewById(R.id.drawer_list);
        StringBuilder rows = new StringBuilder();
        View offers = null;
        // Only laid-out rows are read. A row with a sign-in view is written as [account], rows
        // with a title add their title, and any other row is skipped.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            TextView title = row.findViewById(R.id.navigation_drawer_list_item_title);
            if (row.findViewById(R.id.navigation_drawer_list_account_sign_in) != null) {
                rows.append("[account],");
            } else if (title != null) {
                rows.append(title.getText()).append(',');
                if (title.getText().toString().equals(main.getString(R.string.drawer_category_title_offers))) {
                    offers = row;
                }
            }
        }
        assertEquals("[account],Home,Messages,Xperia tips,Sony news,Competitions,Offers,Themes,Games,Entertainment,About,",
                rows.toString());

        // offers stays null if no row matched, but the row assertion above has already required
        // Offers.
        offers.performClick();
        assertTrue(host.pumpUntil(() -> Host.render(main.getWindow().getDecorView()) != null
                && host.top() instanceof CategoryActivity, 5000));
        // Gives the category list half a second more to bind its cards.
        host.pumpUntil(() -> false, 500);
        RecyclerView list = host.top().findViewById(R.id.category_fragment);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.experienceCardTitle)).getText()).append('|');
        }
        // The joined titles are the failure message, so a wrong order shows what was listed.
        assertTrue(titles.toString(), titles.toString().startsWith("Redeem your gift code|Members' voucher|"));
    }

    /** Home returns to the main screen there is (SINGLE_TOP | CLEAR_TOP), so back then leaves the app. */
    @Test
    public void homeTwiceThenBackLeavesTheApp() {
        Host host = new Host();
        MainActivity main = host.startMain(() -> true);
        DetailSteps.fromDrawer(host, "Home");
        DetailSteps.fromDrawer(host, "Home");
        // The same instance must be on top: Home reuses the main screen instead of stacking a new
        // one.
        assertSame(main, host.top());
        host.back();
        assertNull(host.top());
    }
}
