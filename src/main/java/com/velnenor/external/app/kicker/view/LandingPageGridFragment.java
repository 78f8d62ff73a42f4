/*
 * Shows a grid of five tiles, each opening a different activity, above a pager of matches fetched
 * from the server that advances itself on a timer. Each resume sends GET requests for the match
 * list. This fragment, as TaskCompleteListener, parses the JSON array into matches, stores the
 * earliest and latest match dates in preferences, and fills the pager. The Volley queue created in
 * onCreate is handed to every pager adapter built from a response and is stopped in onDestroy. The
 * canClick flag lets only one tile launch per resume: it is set again only in onResume, or when a
 * click comes from an unknown view id.
 */
package com.velnenor.external.app.kicker.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.model.Match;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LandingPageGridFragment extends Fragment implements View.OnClickListener, TaskCompleteListener {
    private String tag = LandingPageGridFragment.class.getSimpleName();
    private boolean pending = false;

    private LoopViewPager viewPager;
    private ProgressBar loadingProgressBar;
    PlayingTodayPagerAdapter pagerAdapter;
    
    /**
     * Owned by this fragment: created in onCreate, passed to each PlayingTodayPagerAdapter built
     * in onTaskComplete, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Only the first of the two requests started in onResume is kept here, so that is the one
     * onPause cancels.
     */
    private KickerRequestTask request;
    /**
     * Guards against double taps. It is cleared by the first handled click and set again on each
     * onResume, so coming back from the launched activity re-enables the tiles.
     */
    boolean canClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before any view exists, so it is ready when
        // onTaskComplete builds the adapter.
        requestQueue = Volley.newRequestQueue(getActivity());
    }

    @Override
    public void onCommandFinished(boolean succeeded) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.kicker_landing_page_grid, container, false);
        view.findViewById(R.id.ll_first_line_view);
        viewPager = (LoopViewPager) view.findViewById(R.id.vp_nex_game);
        loadingProgressBar = (ProgressBar) view.findViewById(R.id.pb_next_game_loading);
        final View viewMyPredictions = view.findViewById(R.id.view_my_predictions);
        final View viewSettings = view.findViewById(R.id.view_settings);
        final View viewInviteFriends = view.findViewById(R.id.view_invite_friends);
        final View viewStandings = view.findViewById(R.id.view_standings);
        final View viewTeams = view.findViewById(R.id.view_teams);
        final TextView tvMyPredictionsTitle = (TextView) view.findViewById(R.id.tv_my_prediction_title);
        final TextView tvTeamsTitle = (TextView) view.findViewById(R.id.tv_teams_title);
        final TextView tvSettingsTitle = (TextView) view.findViewById(R.id.tv_settings_title);
        final TextView tvStandingsTitle = (TextView) view.findViewById(R.id.tv_standings_title);
        final TextView tvInviteFriendsTitle = (TextView) view.findViewById(R.id.tv_invite_friends_title);

        final TextView tvMyPredictionsSubtitle = (TextView) view.findViewById(R.id.tv_my_prediction_subtitle);
        final TextView tvTeamsSubtitle = (TextView) view.findViewById(R.id.tv_teams_subtitle);
        final TextView tvSettingsSubtitle = (TextView) view.findViewById(R.id.tv_settings_subtitle);
        final TextView tvStandingsSubtitle = (TextView) view.findViewById(R.id.tv_standings_subtitle);
        final TextView tvInviteFriendsSubtitle = (TextView) view.findViewById(R.id.tv_invite_friends_subtitle);

        final TextView tvNextGamesText = (TextView) view.findViewById(R.id.tv_next_games);
        // Titles get the condensed style; subtitles and the next-games caption get the normal
        // style.
        UiUtils.applyTextStyle(tvMyPredictionsTitle, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(tvTeamsTitle, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(tvSettingsTitle, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(tvStandingsTitle, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(tvInviteFriendsTitle, TextStyle.CONDENSED);

        UiUtils.applyTextStyle(tvMyPredictionsSubtitle, TextStyle.NORMAL);
        UiUtils.applyTextStyle(tvTeamsSubtitle, TextStyle.NORMAL);
        UiUtils.applyTextStyle(tvSettingsSubtitle, TextStyle.NORMAL);
        UiUtils.applyTextStyle(tvStandingsSubtitle, TextStyle.NORMAL);
        UiUtils.applyTextStyle(tvInviteFriendsSubtitle, TextStyle.NORMAL);

        UiUtils.applyTextStyle(tvNextGamesText, TextStyle.NORMAL);
        // All five tiles share this fragment as their listener, and onClick tells them apart by
        // view id.
        viewMyPredictions.setOnClickListener(this);
        viewSettings.setOnClickListener(this);
        viewInviteFriends.setOnClickListener(this);
        viewStandings.setOnClickListener(this);
        viewTeams.setOnClickListener(this);

        // Sliding starts before any adapter exists: the first advance is posted 5000 ms later, and
        // onTaskComplete stops it again if only one match arrives.
        viewPager.startAutoSlide();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again here so the tiles work after the user returns from an activity opened by
        // onClick.
        canClick = true;
        // The match list is fetched again on every resume, so the pager is rebuilt from the
        // server's current answer each time the fragment comes to the foreground.
        String allMatchesUrl = KickerRequestTask.buildUrl("/public/match/allMatches");
        KickerRequestObject requestObject = new KickerRequestObject(HttpMethod.GET,
                allMatchesUrl, null, 0);
        request = new KickerRequestTask(requestObject, this);
        request.execute();
        
        KickerRequestObject vevoRequest = new KickerRequestObject(HttpMethod.GET, KickerRequestTask.buildUrl("/public/match/allMatches"), null, 0);
        // A second request to the same URL whose result goes to VevoErrorOkListener rather than
        // onTaskComplete. It is not stored, so onPause does not cancel it.
        new KickerRequestTask(vevoRequest, new VevoErrorOkListener(this)).execute();
    }

    @Override
    public void onPause() {
        // onResume always assigns request before onPause can run, so the field is set here.
        request.cancel();
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        // Dismissed and cleared so the dialog does not outlive the fragment's window.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Taps after the first are ignored until onResume sets canClick again.
        if (canClick) {
            canClick = false;
            Intent i;
            switch (view.getId()) {
                case R.id.view_my_predictions:
                    i = new Intent(getActivity(), MatchesActivity.class);
                    break;

                case R.id.view_settings:
                    i = new Intent(getActivity(), UserSettingsActivity.class);
                    break;

                case R.id.view_invite_friends:
                    i = new Intent(getActivity(), InviteFriendsActivity.class);
                    break;

                case R.id.view_standings:
                    i = new Intent(getActivity(), StandingsActivity.class);
                    break;

                case R.id.view_teams:
                    i = new Intent(getActivity(), TeamsListActivity.class);
                    break;

                // No activity starts for an unknown id, so canClick is restored here; otherwise
                // the tiles would stay dead until the next resume.
                default:
                    canClick = true;
                    return;
            }
            getActivity().startActivity(i);
        }
    }

    @Override
    public void onTaskComplete(String response, int responseCode, int requestCode) {
        // Only HTTP 200 with a body is parsed. Other codes, a null response and malformed JSON
        // leave the progress bar showing and the pager empty.
        if ((responseCode == HttpURLConnection.HTTP_OK) && response != null) {
            try {
                // Parsing with JSONArray first sends a body that is not a JSON array to the
                // JSONException catch. Only then does Gson map the re-serialized text to a list of
                // Match through the type token.
                JSONArray jsonObject = new JSONArray(response);
                Gson gson = new Gson();
                ArrayList<Match> matches = gson.fromJson(jsonObject.toString(), new MatchListTypeToken(this).getType());
                // An empty list keeps the progress bar and leaves the stored timestamps unchanged,
                // so saveMatchTimestamps never sees zero matches.
                if (matches != null && matches.size() > 0) {
                    saveMatchTimestamps(matches);

                    loadingProgressBar.setVisibility(View.GONE);
                    pagerAdapter = new PlayingTodayPagerAdapter(matches, requestQueue);
                    pagerAdapter.setOnItemClickListener(new MatchClickListener(this));
                    viewPager.setAdapter(pagerAdapter);

                    // A single page has nowhere to move, so both swiping and the timed advance are
                    // turned off.
                    if (pagerAdapter.getCount() == 1) {
                        viewPager.setFlingEnabled(false);
                        viewPager.stopAutoSlide();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * One pass keeps the minimum and maximum of match.date. For example, dates 300, 100 and 200
     * give start 100 and final 300. The caller passes only non-empty lists, so the seeds
     * Long.MAX_VALUE and 0 are never stored. MatchesActivity reads final_match_timestamp_key to
     * decide whether all matches are over.
     */
    private void saveMatchTimestamps(ArrayList<Match> matches) {
        long finalTimestamp = 0;
        long startTimestamp = Long.MAX_VALUE;
        for (Match match : matches) {
            if (match.date > finalTimestamp) {
                finalTimestamp = match.date;
            }
            startTimestamp = match.date < startTimestamp ? match.date : startTimestamp;
        }

        PreferenceUtils.put("start_match_timestamp_key", startTimestamp);
        PreferenceUtils.put("final_match_timestamp_key", finalTimestamp);
    }
    
    AlertDialog alertDialog;
}
