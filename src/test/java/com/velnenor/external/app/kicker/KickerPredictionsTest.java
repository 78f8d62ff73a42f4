/*
 * Tests My predictions and Standings, both reached from the kicker's landing page, with the app
 * account signed in before each test. Every test starts with startToLanding, taps a tile and
 * accepts the terms dialog. Except in the cancel test, it then types a name into the login screen
 * and taps Log in. Expected values are fetched from the backend's kicker paths over HTTP with the
 * user id the app keeps in default shared preferences, so the assertions follow whatever the
 * backend returns. One test also reads the body the app posted to the prediction save path.
 */
package com.velnenor.external.app.kicker;

import static com.velnenor.xhs.activities.detail.DetailSteps.find;
import static com.velnenor.xhs.activities.detail.DetailSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.LoginActivity;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.Prediction;
import com.velnenor.external.app.kicker.view.LandingPageActivity;
import com.velnenor.external.app.kicker.view.MatchesActivity;
import com.velnenor.external.app.kicker.view.MatchesDetailActivity;
import com.velnenor.external.app.kicker.view.ResultDialogActivity;
import com.velnenor.external.app.kicker.view.StandingsActivity;
import com.velnenor.external.app.kicker.view.WorldRankingFragment;
import com.velnenor.external.app.kicker.view.CountryRankingFragment;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.action.Taking;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * My predictions and Standings from the kicker's landing page, signed in to the app, with the
 * terms accepted and the Facebook stand-in's login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class KickerPredictionsTest {
    /**
     * Provides the backend that serves the kicker paths and records what the app posts.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * JUnit makes a new instance for each test, so every test gets its own host and screenshots go
     * to one folder.
     */
    private final Host host = new Host().screenshotsTo(new File("target/screens/kicker-predictions"));

    @Before
    public void signIn() {
        // Signs in the app account before each test, since the kicker flow here starts from a
        // signed-in app.
        Taking.signIn();
    }

    /** After the login the stand-in registers the typed name as a new player, and the tabs show its active and played matches. */
    @Test
    public void myPredictionsLogInAndListTheStandInsMatches() throws Exception {
        // Logs in with this name, which the world ranking must later show as the player's
        // nickname.
        MatchesActivity matches = myPredictions("Kim Lee");
        String userId = userId();
        // Fetches the world ranking for this user so the entry with the user's id can be found.
        JSONArray world = get("/protected/rankings/world?id=" + userId);
        String name = null;
        // Scans the whole ranking and keeps the nickname of the entry whose id matches; if none
        // matches, name stays null and the next assert fails.
        for (int i = 0; i < world.length(); i++) {
            name = world.getJSONObject(i).getString("id").equals(userId) ? world.getJSONObject(i).getString("nickname") : name;
        }
        assertEquals("Kim Lee", name);
        // The active tab must have one row per active game the backend returns for this user; rows
        // leaves header and footer views out of the count.
        assertEquals(get("/protected/prediction/matches/activegames?userid=" + userId).length(), rows(matches.findViewById(R.id.ll_prediction_list)));
        // A new player has bet on no ended match: the stand-in lists none, and the results tab says so.
        assertEquals(0, get("/protected/prediction/matches/gameresults?userid=" + userId).length());
        // The search covers the played-games list's parent view, not only the list itself, when it
        // looks for the no-results label.
        View played = (View) matches.findViewById(R.id.ll_played_games_list).getParent();
        // pumpUntil returns whether the condition came true in time, and that result is what is
        // asserted.
        assertTrue(host.pumpUntil(() -> find(played, matches.getString(R.string.match_result_not_available_lbl)) != null, 5000));
    }

    /** A match's detail → the result dialog → a score: the stand-in keeps it, and the active list shows it. */
    @Test
    public void aScoreEnteredForAMatchIsSavedAndListed() throws Exception {
        MatchesActivity matches = myPredictions("Kim Lee");
        ListView list = matches.findViewById(R.id.ll_prediction_list);
        // Starts at the first row and moves down past rows whose item is not a Prediction and past
        // matches that start less than an hour from now; matchDate is compared as epoch
        // milliseconds, with 3600_000 being one hour.
        int row = 0;
        // The first match still open for bets (kick-off more than an hour away).
        while (!(list.getItemAtPosition(row) instanceof Prediction)
                || ((Prediction) list.getItemAtPosition(row)).matchDate < System.currentTimeMillis() + 3600_000L) {
            row++;
        }
        Prediction open = (Prediction) list.getItemAtPosition(row);
        // performItemClick with a null view still fires the list's item click handling for that
        // position.
        list.performItemClick(null, row, row);
        host.pumpUntil(() -> host.top() instanceof MatchesDetailActivity, 5000);
        // Tapping the my-prediction area of the detail page opens the result dialog where the
        // scores are picked.
        host.top().findViewById(R.id.fl_my_prediction).performClick();
        host.pumpUntil(() -> host.top() instanceof ResultDialogActivity, 5000);
        ((NumberPicker) host.top().findViewById(R.id.np_team_home_prediction)).setValue(5);
        ((NumberPicker) host.top().findViewById(R.id.np_team_away_prediction)).setValue(2);
        // Done closes the dialog, and the test waits up to ten seconds for the detail page to
        // return before it reads what was posted.
        tap(host.top(), "Done");
        host.pumpUntil(() -> host.top() instanceof MatchesDetailActivity, 10000);
        // Takes the first body posted to the save path and checks that the picked scores arrive as
        // the strings "5" and "2" with the signed-in user's id.
        JSONObject posted = new JSONObject(backend.server.posted("/kicker/protected/prediction/save").get(0));
        assertEquals("5", posted.getString("betHomeTeamScore"));
        assertEquals("2", posted.getString("betAwayTeamScore"));
        assertEquals(userId(), posted.getString("userId"));
        // Back from the detail page must reach the same MatchesActivity instance that was opened
        // earlier.
        host.back();
        host.pumpUntil(() -> host.top() == matches, 5000);
        // The active row is expected as home code, score and away code; for example, with codes A
        // and B the text is "A 5 - 2 B".
        String shown = open.homeTeamCode + " 5 - 2 " + open.awayTeamCode;
        assertTrue(shown, host.pumpUntil(() -> find(list, shown) != null, 5000));
    }

    /** Standings: after the login the world and local tabs list the stand-in's rankings in its order. */
    @Test
    public void standingsShowTheWorldAndLocalRankings() throws Exception {
        // Opens Standings and goes through the same terms-and-login steps as My predictions.
        tapTile(R.id.view_standings);
        acceptTermsAndLogIn("Kim Lee");
        // Waits until both ranking fragments exist and each top-ten list has rows. tab returns
        // null while a fragment or its view is missing, so the null checks come before the row
        // counts.
        host.pumpUntil(() -> host.top() instanceof StandingsActivity && tab(WorldRankingFragment.class) != null
                && tab(WorldRankingFragment.class).getChildCount() > 0 && tab(CountryRankingFragment.class) != null
                && tab(CountryRankingFragment.class).getChildCount() > 0, 15000);
        host.screenshotNow();
        // Each tab is compared with its own backend ranking, world with world and country with
        // country.
        assertRanking(get("/protected/rankings/world?id=" + userId()), tab(WorldRankingFragment.class));
        assertRanking(get("/protected/rankings/country?id=" + userId()), tab(CountryRankingFragment.class));
    }

    /** Cancel at the login: the session fails and the predictions screen closes, back to the landing page; no player is registered. */
    @Test
    public void cancelAtTheLoginLeavesMyPredictions() {
        // Opens My predictions but stops at the login screen without typing a name.
        tapTile(R.id.view_my_predictions);
        acceptTerms();
        host.pumpUntil(() -> host.top() instanceof LoginActivity, 5000);
        // Cancelling the login ends the sign-in attempt, so the predictions screen closes and the
        // landing page must be on top again.
        tap(host.top(), "Cancel");
        host.pumpUntil(() -> host.top() instanceof LandingPageActivity, 5000);
        assertTrue(host.top() instanceof LandingPageActivity);
        // Nothing was posted to the player registration path, so the cancel registered no player.
        assertTrue(backend.server.posted("/kicker/protected/user/facebookfull").isEmpty());
    }

    private void tapTile(int tile) {
        // Runs the whole flow from the main screen to the landing page on each call, then clicks
        // the given tile.
        KickerLinkTest.startToLanding(host).findViewById(tile).performClick();
    }

    private MatchesActivity myPredictions(String name) {
        tapTile(R.id.view_my_predictions);
        acceptTermsAndLogIn(name);
        // Waits up to fifteen seconds after the login until the predictions list exists and shows
        // rows.
        host.pumpUntil(() -> host.top() instanceof MatchesActivity && host.top().findViewById(R.id.ll_prediction_list) != null
                && ((ListView) host.top().findViewById(R.id.ll_prediction_list)).getChildCount() > 0, 15000);
        host.screenshotNow();
        return (MatchesActivity) host.top();
    }

    private void acceptTerms() {
        // The terms dialog appears after the tile tap, and its positive button accepts the terms.
        host.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void acceptTermsAndLogIn(String name) {
        acceptTerms();
        host.pumpUntil(() -> host.top() instanceof LoginActivity, 5000);
        // The name field has no id to look up, so it is reached by position: the first child of
        // the first child of the content view.
        Activity login = host.top();
        ((EditText) ((ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).setText(name);
        tap(login, "Log in");
    }

    /** The top-ten list of the standings tab of this type. */
    private ViewGroup tab(Class<? extends Fragment> type) {
        // Looks through the fragments held by the activity's fragment manager, and only a fragment
        // of the given type that already has a view counts.
        for (Fragment f : ((StandingsActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.top_ten_list);
            }
        }
        return null;
    }

    private static void assertRanking(JSONArray ranking, ViewGroup list) throws Exception {
        // The list shows at most ten rows: with 14 ranked players it must have 10, and with 3 it
        // must have 3.
        assertEquals(Math.min(10, ranking.length()), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            String row = ((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString();
            // Row i must end with the i-th nickname, so the order is checked as well as the names;
            // the row text may start with other text such as a rank.
            assertTrue(row, row.endsWith(ranking.getJSONObject(i).getString("nickname")));
        }
    }

    private static int rows(ListView list) {
        // When a list has headers or footers, its adapter's count includes them, so they are
        // subtracted to leave only the item rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private JSONArray get(String path) throws Exception {
        // Calls the backend's kicker path directly, and try-with-resources closes the stream
        // afterwards.
        try (InputStream in = new URL(backend.server.base() + "/kicker" + path).openStream()) {
            // The \A delimiter makes next() return the whole body as one token, which must parse
            // as a JSON array.
            return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private static String userId() {
        // Reads the user id the app stored in default shared preferences; the backend queries and
        // the posted-body check all use it.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("user_id", "");
    }
}
