/*
 * Turns Audience Network on in the client config, stores a Guid in the settings preferences and
 * opens the main screen. It then reads the featured tab's adapter and checks that it holds the
 * same five experience ids, in the same order, that MainScreenTest expects on tab 0 without ads.
 * With no ad row in the adapter, the count and order of the ids are unchanged.
 */
package com.velnenor.xhs.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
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

/** Signed in with Audience Network on: the featured tab asks for ads, gets none, and lists the experiences. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FeaturedAdsTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void featuredTabWithoutAnAdShowsTheExperiencesAlone() throws Exception {
        String config = new String(Files.readAllBytes(new File(backend.data, "clientconfig.json").toPath()), "UTF-8");
        // The replace matches the exact text of the disabled setting, and swaps it for an enabled
        // one with a single placement id.
        backend.write("clientconfig.json", config.replace("\"isAudienceNetworkEnabled\": false, \"placementIds\": []",
                "\"isAudienceNetworkEnabled\": true, \"placementIds\": [\"placement-1\"]"));
        // commit writes synchronously, so the Guid is stored before the host starts the app.
        RuntimeEnvironment.getApplication().getSharedPreferences("XperiaCEF_SettingsPrefs", 0).edit()
                .putString("Guid", "guid-1").commit();
        Host host = new Host().screenshotsTo(new File("target/screens/ads"));
        host.startMain(() -> true);
        MainActivity main = (MainActivity) host.top();
        // A condition that never holds just lets 1500 ms pass, so the ad request can finish before
        // the list is read.
        host.pumpUntil(() -> false, 1500);
        assertTrue(main.fragments.get(0) instanceof FeaturedExperienceFragment);
        // The adapter is read through ExperienceDataSource, position by position; each id is
        // followed by a comma, so the expected string ends with one.
        RecyclerView.Adapter<?> adapter = ((FeaturedExperienceFragment) main.fragments.get(0)).recyclerView.getAdapter();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.append(((ExperienceDataSource) adapter).getExperience(i).id).append(',');
        }
        assertEquals("group-summer,promo-tips,offer-open,promo-kicker,album-offer,", ids.toString());
    }
}
