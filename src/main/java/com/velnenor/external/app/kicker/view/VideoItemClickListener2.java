package com.velnenor.external.app.kicker.view;

/**
 * Plays the tapped video of the team screen in the app that handles its url.
 */
public class VideoItemClickListener2 extends VideoItemClickListener {

    public VideoItemClickListener2(TeamsDetailsActivity activity, LinearLayoutAsListView listView) {
        super(activity, listView);
    }
}
