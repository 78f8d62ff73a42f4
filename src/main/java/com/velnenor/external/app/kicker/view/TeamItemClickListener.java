/*
 * Starts TeamsDetailsActivity for the tapped row, passing that row's TeamItem as an extra.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail screen of the tapped team.
 */
public class TeamItemClickListener implements AdapterView.OnItemClickListener {

    private final TeamsListActivity activity;
    private final TeamsAdapter adapter;

    public TeamItemClickListener(TeamsListActivity activity, TeamsAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, TeamsDetailsActivity.class);
        // position indexes the adapter's current list, so the item matches the row drawn; the
        // detail screen has to read it under the same key, TEAM.
        intent.putExtra("TEAM", adapter.getItem(position));
        activity.startActivity(intent);
    }
}
