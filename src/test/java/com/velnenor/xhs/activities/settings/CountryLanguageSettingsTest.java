/*
 * Walks the older settings screen to choose a country and a language, and checks both values reach
 * the server in /items request bodies. The country shows up in the request made when settings is
 * left. Then the cached LocaleManager is cleared by reflection and a refresh is run through the
 * swipe layout's private listener, so the next request carries the chosen locale.
 */
package com.velnenor.xhs.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.installation.LocaleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CountryLanguageSettingsTest {
    @Rule
    public Backend backend = new Backend();

    /** Taps a row of the older settings screen and a line of the list it opens. */
    private static void choose(Host host, int row, int position) {
        // host.follow() runs after each tap, before host.top() is read again for the screen that
        // opened.
        host.top().findViewById(row).performClick();
        host.follow();
        ListView list = host.top().findViewById(android.R.id.list);
        // getChildAt(position) picks the row by child index, which equals the adapter position
        // while the list is scrolled to its top.
        list.performItemClick(list.getChildAt(position), position, position);
        host.follow();
    }

    /**
     * Waits up to 15 s for more /items posts than before, then returns the newest body. If none
     * came, the newest older body is returned, or get throws when none exist.
     */
    private String lastItemsRequest(Host host, int before) {
        host.pumpUntil(() -> backend.server.posted("/items").size() > before, 15000);
        List<String> items = backend.server.posted("/items");
        return items.get(items.size() - 1);
    }

    /**
     * The older settings screen, started from its declaration, opens the server, country and
     * language screens from its rows: the country is sent when the main screen reloads on leaving
     * it, the language from the next start on.
     */
    @Test
    public void theCountryAndLanguageChosenAreSentToTheServer() throws Exception {
        Host host = new Host();
        host.startMain(() -> true);
        // The activity is named by string, so the intent is resolved through the manifest.
        host.start(new Intent().setClassName(host.top(), "com.velnenor.xhs.activities.SettingsActivity"));
        host.top().findViewById(R.id.ui_activity_settings_server_container).performClick();
        host.follow();
        assertTrue(host.top() instanceof ServerSettingsActivity);
        host.back();
        choose(host, R.id.ui_activity_settings_country_container, 1); // Germany
        choose(host, R.id.ui_activity_settings_language_container, 1); // Deutsch
        assertEquals("Germany", ((TextView) host.top().findViewById(R.id.ui_activity_settings_country_summary)).getText().toString());
        // Counted before leaving, so the wait below needs a request made after the choices.
        int before = backend.server.posted("/items").size();
        host.back();
        String body = lastItemsRequest(host, before);
        assertTrue(body, body.contains("\"countryCode\":\"DE\""));

        Field instance = LocaleManager.class.getDeclaredField("instance"); // a restart
        instance.setAccessible(true);
        // Setting the static field to null drops the cached LocaleManager instance.
        instance.set(null, null);
        int next = backend.server.posted("/items").size();
        // mListener is the layout's private refresh listener; calling onRefresh runs the app's
        // refresh without a gesture or spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(host.top().findViewById(R.id.swipeRefreshLayout))).onRefresh();
        body = lastItemsRequest(host, next);
        assertTrue(body, body.contains("\"locale\":\"de\""));
    }
}
