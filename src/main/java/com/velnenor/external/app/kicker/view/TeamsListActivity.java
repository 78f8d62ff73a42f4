/*
 * Lists all teams from the public table endpoint. Before the layout is set up, it fills UiUtils
 * with the team name array and initialises it with the application context. The adapter is created
 * empty and shared between the item click listener and TeamsListCallback. The callback also
 * receives the progress bar and list view, so it can fill the list and handle the loading state
 * when the reply arrives. The request is kept so onDestroy can cancel it.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.util.AppConstants;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.UiUtils;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

public class TeamsListActivity extends KickerBaseActivity {

    private KickerRequestTask teamsRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Team names come from a string array resource and are stored in UiUtils before
        // UiUtils.init runs.
        UiUtils.setTeamNames(SonyXperiaCefApplication.getInstance().getResources().getStringArray(com.sonyericsson.xhs.R.array.teams_names_array));

        UiUtils.init(SonyXperiaCefApplication.getInstance());

        int appConstant = AppConstants.appConstant;
        setupActionBar(
                com.sonyericsson.xhs.R.layout.kicker_teams_list,
                2);
        ProgressBar progressBar = (ProgressBar)
                findViewById(com.sonyericsson.xhs.R.id.pb_team_loading);
        ListView teamsListView = (ListView)findViewById(com.sonyericsson.xhs.R.id.lv_teams);
        // The click listener and the request callback use this one adapter instance.
        TeamsAdapter adapter = new TeamsAdapter();
        teamsListView.setOnItemClickListener(new TeamItemClickListener(this, adapter));
        KickerRequestObject request = new KickerRequestObject(HttpMethod.GET,
                KickerRequestTask.buildUrl("/public/table/all"), null, 0);
        teamsRequest = new KickerRequestTask(request,
                new TeamsListCallback(this, progressBar, adapter, teamsListView));
        teamsRequest.execute();
    }

    @Override
    protected void onDestroy()
    {
        // The request is cancelled if it is still pending when the screen closes.
        if (teamsRequest != null)teamsRequest.cancel();
        super.onDestroy();
    }
}
