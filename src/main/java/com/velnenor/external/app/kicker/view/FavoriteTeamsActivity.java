/*
 * Screen for choosing favourite teams. onCreate sets the action-bar layout, shows the progress
 * bar, hides the team list that is still empty and tints the title and divider with the
 * extension's accent color. It then starts a FavoriteTeamsLoader. The loader and the item click
 * listener are separate classes, and both are given this activity.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.extension.SonyKickerExtensionUtils;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

public class FavoriteTeamsActivity extends KickerBaseActivity
{
    LinearLayoutAsListView teamList;
    FavoriteTeamsAdapter adapter;
    ProgressBar progressBar;
    private TextView titleView;
    private View dividerView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupActionBar(R.layout.kicker_favorites_teams_layout, 2);
        progressBar = (ProgressBar) findViewById(R.id.favorites_progress);
        progressBar.setVisibility(View.VISIBLE);
        UiUtils.applyTextStyle((TextView) findViewById(R.id.tv_select_teams),
                TextStyle.NORMAL);
        teamList = (LinearLayoutAsListView) findViewById(R.id.favorite_list);
        // The list stays hidden while loading; nothing in this class shows it again.
        teamList.setVisibility(View.GONE);
        teamList.setOnItemClickListener(new FavoriteTeamClickListener(this));
        int color = SonyKickerExtensionUtils.getAccentColor();
        titleView = (TextView) findViewById(R.id.tv_select_teams);
        titleView.setTextColor(color);
        dividerView = findViewById(R.id.vw_favorite_teams_divider);
        dividerView.setBackgroundColor(color);
        new FavoriteTeamsLoader(this).execute();
    }

}
