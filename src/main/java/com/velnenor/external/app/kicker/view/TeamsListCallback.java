/*
 * Turns the all-tables answer into the rows of TeamsListActivity: it hides the progress bar,
 * parses the JSON array of tables with Gson, gathers the teams of every table into TeamItem rows,
 * sorts them by name ignoring case, and then fills the adapter and sets it on the list. A non-200
 * status or an unparsable body gives a network error toast instead. The class serves as its own
 * comparator for that sort.
 */
package com.velnenor.external.app.kicker.view;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.Table;
import com.velnenor.external.app.kicker.model.Team;
import com.velnenor.external.app.kicker.model.TeamItem;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answer of /public/table/all: the teams of all groups, sorted by name, fill the teams list.
 */
public class TeamsListCallback implements TaskCompleteListener, Comparator<TeamItem> {

    private final TeamsListActivity activity;
    private final ProgressBar progressBar;
    private final TeamsAdapter adapter;
    private final ListView listView;

    public TeamsListCallback(TeamsListActivity activity, ProgressBar progressBar, TeamsAdapter adapter, ListView listView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        if (activity.isFinishing()) {
            return;
        }
        // The spinner is hidden before parsing, so it goes away on the error path as well as the
        // success path.
        progressBar.setVisibility(View.GONE);
        List<Table> tables = null;
        if (statusCode == 200) {
            try {
                tables = new Gson().fromJson(response, new TypeToken<List<Table>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // A null list covers a failed status, a parse exception and an empty body.
        if (tables == null) {
            Toast.makeText(activity, R.string.network_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        List<TeamItem> teams = new ArrayList<TeamItem>();
        for (Table table : tables) {
            // A table without a teams list is skipped instead of stopping the loop.
            if (table.getTeams() == null) {
                continue;
            }
            for (Team team : table.getTeams()) {
                // Each team id must be a decimal integer string, as Integer.parseInt requires.
                teams.add(new TeamItem(team.getName(), Integer.parseInt(team.getId()),
                        UiUtils.getFlagResId(team.getCountryCode()), team.getCountryCode()));
            }
        }
        // The same teams sorted again give the same order, because the comparator depends only on
        // the names.
        Collections.sort(teams, this);
        adapter.setTeams(teams);
        listView.setAdapter(adapter);
    }

    @Override
    public int compare(TeamItem first, TeamItem second) {
        // String.valueOf turns a null name into the text null, so it sorts as that word instead of
        // throwing; because case is ignored, Brazil comes before chile.
        return String.valueOf(first.getCountryName()).compareToIgnoreCase(String.valueOf(second.getCountryName()));
    }

    @Override
    public void onCommandFinished(boolean success) {
    }
}
