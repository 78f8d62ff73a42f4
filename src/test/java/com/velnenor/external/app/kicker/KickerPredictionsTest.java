package com.velnenor.external.app.kicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.sonyericsson.legal.LegalDisclaimerActivity;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.Prediction;
import com.velnenor.external.app.kicker.view.ActiveGamesFragment;
import com.velnenor.external.app.kicker.view.CountryRankingFragment;
import com.velnenor.external.app.kicker.view.FriendsRankingFragment;
import com.velnenor.external.app.kicker.view.InviteFriendsActivity;
import com.velnenor.external.app.kicker.view.MatchesActivity;
import com.velnenor.external.app.kicker.view.PlayedGamesFragment;
import com.velnenor.external.app.kicker.view.ResultDialogActivity;
import com.velnenor.external.app.kicker.view.StandingsActivity;
import com.velnenor.external.app.kicker.view.WorldRankingFragment;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.action.Taking;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * The predictions, standings and invite screens with a kicker user id (1001 of the stand-in's
 * users.json) stored and the terms accepted. The Facebook 3.x stand-in never logs in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class KickerPredictionsTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void storeUserAndPointKickerAtBackend() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("terms_and_conditions_key", true).putString("user_id", "1001").commit();
        new Host().startProviders();
        Taking.signIn();
    }

    /**
     * Without a Facebook login the predictions and standings screens (whose lists and friends tab
     * sit behind it) close; the invite screen asks for the legal text first, then shows its error
     * state (no progress, no friends; Cancel closes it), and the friends tab its login prompt.
     */
    @Test
    public void withoutFacebookLoginMatchesStandingsAndInviteClose() {
        Host host = new Host().screenshotsTo(new File("target/screens/kicker-predictions"));
        host.start(intent(MatchesActivity.class));
        host.pumpUntil(() -> host.top() == null, 5000);
        assertNull(host.top());
        host.start(intent(StandingsActivity.class));
        host.pumpUntil(() -> host.top() == null, 5000);
        assertNull(host.top());
        host.start(intent(InviteFriendsActivity.class));
        host.pumpUntil(() -> host.top() instanceof LegalDisclaimerActivity, 5000);
        KickerStartTest.button(host.top().getWindow().getDecorView(), "Accept").performClick();
        host.pumpUntil(() -> host.top() == null || !(host.top() instanceof LegalDisclaimerActivity), 5000);
        Activity invite = host.top();
        host.pumpUntil(() -> invite.findViewById(R.id.progressBar).getVisibility() == View.GONE, 5000);
        host.screenshotNow();
        assertTrue(invite instanceof InviteFriendsActivity && !invite.isFinishing());
        assertEquals(View.GONE, invite.findViewById(R.id.progressBar).getVisibility());
        assertEquals(0, ((ListView) invite.findViewById(R.id.invite_friends_list_view)).getChildCount());
        invite.findViewById(R.id.invite_friends_cancel_btn).performClick();
        assertTrue(invite.isFinishing());
        // The friends tab of the standings: the login prompt, no groups.
        View friends = show(new FriendsRankingFragment(), R.id.groups_list_view, 0);
        host.pumpUntil(() -> false, 1000);
        assertEquals(0, ((ViewGroup) friends).getChildCount());
        assertEquals(View.GONE, ((View) friends.getParent()).findViewById(R.id.progressBar).getVisibility());
    }

    /** The world and local (user 1001's country) tabs list the stand-in's rankings in its order. */
    @Test
    public void worldAndLocalStandingsListTheStandInsRankings() throws Exception {
        // The screen (which closes without Facebook) readies the kicker UI statics its tabs use.
        Host host = new Host();
        host.start(intent(StandingsActivity.class));
        host.pumpUntil(() -> host.top() == null, 5000);
        assertRows(get("/protected/rankings/world?id=1001"),
                (ViewGroup) show(new WorldRankingFragment().setUserId("1001"), R.id.top_ten_list, 1));
        JSONArray local = get("/protected/rankings/country?id=1001");
        assertRows(local, (ViewGroup) show(new CountryRankingFragment().setCountryId("1001"), R.id.top_ten_list, 1));
        for (int i = 0; i < local.length(); i++) {
            assertEquals("BR", local.getJSONObject(i).getString("countryCode"));
        }
    }

    private static void assertRows(JSONArray ranking, ViewGroup list) throws Exception {
        assertEquals(Math.min(10, ranking.length()), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            String row = ((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString();
            assertTrue(row, row.endsWith(ranking.getJSONObject(i).getString("nickname")));
        }
    }

    private JSONArray get(String path) throws Exception {
        try (InputStream in = new URL(backend.server.base() + "/kicker" + path).openStream()) {
            return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /**
     * Done in the result dialog saves the picked score for the user; the active-games tab then
     * shows it, and the results tab lists the played matches with their points.
     */
    @Test
    public void resultDialogSavesTheScoreToTheStandIn() throws Exception {
        Prediction open = openPrediction();
        Host host = new Host().screenshotsTo(new File("target/screens/kicker-result"));
        Activity dialog = host.start(intent(ResultDialogActivity.class).putExtra("PREDICTION", open));
        host.screenshotNow();
        ((NumberPicker) dialog.findViewById(R.id.np_team_home_prediction)).setValue(5);
        ((NumberPicker) dialog.findViewById(R.id.np_team_away_prediction)).setValue(2);
        KickerStartTest.button(dialog.getWindow().getDecorView(), "Done").performClick();
        host.pumpUntil(dialog::isFinishing, 10000);
        assertTrue(dialog.isFinishing());
        JSONObject posted = new JSONObject(backend.server.posted("/kicker/protected/prediction/save").get(0));
        assertEquals("5", posted.getString("betHomeTeamScore"));
        assertEquals("2", posted.getString("betAwayTeamScore"));
        assertEquals("1001", posted.getString("userId"));
        Prediction back = shadowOf(dialog).getResultIntent().getParcelableExtra("PREDICTION");
        assertEquals("5", back.betHomeTeamScore);
        ListView list = (ListView) show(new ActiveGamesFragment().setUserId("1001"), R.id.ll_prediction_list, 2);
        boolean shown = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(android.R.id.text1);
            shown |= row != null && row.getText().toString().equals(open.homeTeamCode + " 5 - 2 " + open.awayTeamCode);
        }
        assertTrue(shown);
        // The results tab: the stand-in's ended matches the user bet on, newest first, with the points earned.
        JSONObject last = get("/protected/prediction/matches/gameresults?userid=1001").getJSONObject(0);
        View played = show(new PlayedGamesFragment().setUserId("1001"), R.id.ll_played_games_list, 1);
        View row = ((ViewGroup) played).getChildAt(0);
        assertEquals(last.getString("homeTeamCode") + " " + last.getString("actualHomeTeamScore") + " - "
                + last.getString("actualAwayTeamScore") + " " + last.getString("awayTeamCode"),
                ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(last.getString("betHomeTeamScore") + " - " + last.getString("betAwayTeamScore") + "  (" + last.getString("earnedPoints") + ")",
                ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    /** A bet on a match that has ended is refused by the stand-in: the dialog tells so and closes. */
    @Test
    public void aBetOnAnEndedMatchFails() throws Exception {
        Prediction ended = new Gson().fromJson(get("/protected/prediction/matches/gameresults?userid=1001").getJSONObject(0).toString(), Prediction.class);
        Host host = new Host();
        Activity dialog = host.start(intent(ResultDialogActivity.class).putExtra("PREDICTION", ended));
        KickerStartTest.button(dialog.getWindow().getDecorView(), "Done").performClick();
        host.pumpUntil(dialog::isFinishing, 10000);
        assertEquals("Prediction Failed - Try again", ShadowToast.getTextOfLatestToast());
    }

    private static Intent intent(Class<?> cls) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), cls.getName());
    }

    /** The first of user 1001's active predictions that the stand-in still takes bets on (kick-off more than an hour away). */
    private Prediction openPrediction() throws Exception {
        try (InputStream in = new URL(backend.server.base() + "/kicker/protected/prediction/matches/activegames?userid=1001").openStream()) {
            for (Prediction p : new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), Prediction[].class)) {
                if (p.matchDate > System.currentTimeMillis() + 3600_000L) {
                    return p;
                }
            }
        }
        throw new AssertionError("no open match");
    }

    /**
     * Hosts a tab's fragment as MatchesActivity and StandingsActivity would once logged in to
     * Facebook, and waits for its list to reach the given number of rows.
     */
    private static View show(Fragment fragment, int listId, int rows) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewGroup list = fragment.getView().findViewById(listId);
        new Host().pumpUntil(() -> list.getChildCount() >= rows, 10000);
        return list;
    }
}
