/*
 * Opens the teams tile from the landing page, checks the team list's size and order, then opens
 * one team and checks its detail screen. Both screens load their data after they open, so each
 * check waits on the views it reads. The wait covers the list rows first, then the
 * previous-matches panel, the video rows and the news feed's first text together. A screenshot is
 * taken once each screen has its data.
 */
package com.velnenor.external.app.kicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.view.LandingPageActivity;
import com.velnenor.external.app.kicker.view.TeamsDetailsActivity;
import com.velnenor.external.app.kicker.view.TeamsListActivity;
import com.velnenor.external.app.kicker.view.LinearLayoutAsListView;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class KickerTeamsTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void teamsTileListsTheTeamsAndATeamShowsItsDetail() {
        Host host = new Host().screenshotsTo(new File("target/screens/kicker-teams"));
        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), LandingPageActivity.class.getName()));
        host.top().findViewById(R.id.view_teams).performClick();
        host.pumpUntil(() -> host.top() instanceof TeamsListActivity, 5000);
        ListView list = host.top().findViewById(R.id.lv_teams);
        // Both an adapter and laid-out rows are needed, since getChildAt returns only rows that
        // exist as views, so positions read this way must stay within the visible rows.
        host.pumpUntil(() -> list.getAdapter() != null && list.getChildCount() > 0, 10000);
        host.screenshotNow();
        // 32 teams of teams.json, by name: Algeria first, Brazil sixth.
        assertEquals(32, list.getAdapter().getCount());
        assertEquals("Algeria", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Brazil", ((TextView) list.getChildAt(5)).getText().toString());
        // performItemClick takes the view, position and id; the id comes from the adapter, so the
        // click matches what a real tap sends.
        list.performItemClick(list.getChildAt(5), 5, list.getAdapter().getItemId(5));
        host.pumpUntil(() -> host.top() instanceof TeamsDetailsActivity, 5000);
        TeamsDetailsActivity detail = (TeamsDetailsActivity) host.top();
        View ranking = detail.findViewById(R.id.ll_team_detail_ranking);
        View previous = detail.findViewById(R.id.TeamsDetailsPreviousMatchesFragment);
        LinearLayoutAsListView videos = detail.findViewById(R.id.ll_videos_content);
        View news = detail.findViewById(R.id.kicker_team_news_feed);
        // One wait covers all three parts because they fill in separately; android.R.id.text1 is
        // found once the first news row exists.
        host.pumpUntil(() -> previous.getVisibility() == View.VISIBLE && videos.getChildCount() > 0 && news.findViewById(android.R.id.text1) != null, 10000);
        host.screenshotNow();
        // The title is shown in upper case, while the list row read Brazil.
        assertEquals("BRAZIL", ((TextView) detail.findViewById(R.id.teams_title_text_view)).getText().toString());
        assertEquals(View.VISIBLE, ranking.getVisibility());
        assertEquals(View.VISIBLE, previous.getVisibility());
        // The stand-in's two Brazil videos and its newest Brazil article.
        assertEquals(2, videos.getChildCount());
        assertEquals("Brazil look ahead to the last group match",
                ((TextView) news.findViewById(android.R.id.text1)).getText().toString());
    }
}
