package com.velnenor.external.app.kicker.view;

/**
 * Plays the tapped video of the team screen in the app that handles its url.
 */
public class TeamVideoItemClickListener extends VideoItemClickListener {

    public TeamVideoItemClickListener(TeamsDetailsActivity activity, LinearLayoutAsListView listView) {
        super(activity, listView);
    }
}
