/*
 * Starts each challenge screen with the intent its code builds and checks the texts shown.
 * challengeExperience fetches the ucl-challenge JSON from the local server and puts it into the
 * experience repository, and the screens look it up by the id passed as key_experience_id, so it
 * must run before any screen starts. shows searches the window for a shown TextView whose whole
 * text matches, ignoring case. The tests pump until an expected text appears, because the data
 * arrives asynchronously.
 */
package com.velnenor.xhs.activities.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.DetailSteps;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.challenge.newsfeed.NewsArticleActivity;
import com.velnenor.xhs.activities.challenge.newsfeed.NewsFeedActivity;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoader;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonFeed;

import java.net.URL;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The challenge screens, started with the intents their code builds, on the stand-in's UCL
 * challenge experience (data/experiences/ucl-challenge.json) and news feed (data/feeds).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ChallengeScreensTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void leaderboardShowsThePodiumAndTheUsersRank() throws Exception {
        Experience experience = challengeExperience();
        Host host = new Host();
        // The intent LeaderboardsActivity.start builds (it is called from an activity).
        host.start(new Intent(RuntimeEnvironment.getApplication(), LeaderboardsActivity.class)
                .putExtra("key_experience_id", experience.id));
        // Waits for the user's rank before checking the podium, since the ranking loads after the
        // screen starts.
        host.pumpUntil(() -> shows(host.top(), "7"), 5000);
        // A label and its value share one TextView, split by a newline, and find compares whole
        // texts.
        assertTrue(shows(host.top(), "Points\n310"));
        assertTrue(shows(host.top(), "Points\n280"));
        assertTrue(shows(host.top(), "7"));
        assertTrue(shows(host.top(), "of 250"));
    }

    @Test
    public void tabsShowTheOverallStandingThenEachMatchdayThenThePrizes() throws Exception {
        Experience experience = challengeExperience();
        Host host = new Host();
        host.start(new Intent(RuntimeEnvironment.getApplication(), AbstractTabbedChallengeActivity.class)
                .putExtra("key_experience_id", experience.id));
        host.pumpUntil(() -> shows(host.top(), "of 250"), 5000);
        ViewPager pager = host.top().findViewById(R.id.pager);
        // Page 0 is the overall standing, pages 1 and 2 are matchdays, and page 3 holds the
        // prizes.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Matchday 1", pager.getAdapter().getPageTitle(1));
        assertTrue(shows(host.top(), "of 250"));

        pager.setCurrentItem(1);
        // Each page loads its own table, so this waits for the matchday's total before checking
        // its points.
        host.pumpUntil(() -> shows(host.top(), "of 180"), 5000);
        assertTrue(shows(host.top(), "Points\n60"));

        // A matchday nobody has a rank in yet shows the waiting text instead of the rank table.
        pager.setCurrentItem(2);
        assertTrue(host.pumpUntil(() -> shows(host.top(), "Waiting for ranking"), 5000));

        pager.setCurrentItem(3);
        host.pumpUntil(() -> shows(host.top(), "2-10 Signed ball"), 5000);
        assertTrue(shows(host.top(), "1 Final tickets"));
    }

    @Test
    public void newsFeedListsTheArticlesAndATapOpensOne() throws Exception {
        Experience experience = challengeExperience();
        // The feed URL comes from the experience's FEED module, which the cast expects to be an
        // AddonFeed.
        String feedUrl = ((AddonFeed) experience.getModule(ModulesType.FEED)).getUrl();
        Host host = new Host();
        host.start(new Intent(RuntimeEnvironment.getApplication(), NewsFeedActivity.class).putExtra("feedUrl", feedUrl));
        host.pumpUntil(() -> shows(host.top(), "Matchday 1 results"), 10000);
        assertTrue(shows(host.top(), "Group stage draw made"));

        ListView list = host.top().findViewById(R.id.category_list);
        // Position 0 is the list's padding header.
        list.performItemClick(list.getChildAt(1), 1, 1);
        host.follow();
        Activity article = host.top();
        assertTrue(article instanceof NewsArticleActivity);
        WebView webView = article.findViewById(R.id.webview);
        // The article's web view must load the page for ucl-challenge on the local server.
        assertEquals(backend.server.base() + "/web/ucl-challenge", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * The stand-in's challenge experience, in the new model's repository as its loader leaves
     * it.
     */
    private Experience challengeExperience() throws Exception {
        String json;
        // The \A delimiter matches only at the start of input, so next() returns the whole body;
        // an empty body would throw.
        try (Scanner scanner = new Scanner(new URL(backend.server.base() + "/items/ucl-challenge").openStream(), "UTF-8")) {
            json = scanner.useDelimiter("\\A").next();
        }
        ExperienceRepository.getInstance().setExperiences(
                ExperienceLoader.load(RuntimeEnvironment.getApplication(), "{\"experiences\":[" + json + "]}"));
        return ExperienceRepository.getInstance().getExperience("ucl-challenge");
    }

    private static boolean shows(Activity activity, String text) {
        // Returns false while no activity is on top, so it is safe to call from pumpUntil before
        // the screen starts.
        return activity != null && DetailSteps.find(activity.getWindow().getDecorView(), text) != null;
    }
}
