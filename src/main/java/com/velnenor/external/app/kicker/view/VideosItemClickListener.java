/*
 * Opens the url of the tapped video through the activity of TeamsDetailsVideosFragment with an
 * ACTION_VIEW intent; the row item is the title and url map built by showVideos.
 */
package com.velnenor.external.app.kicker.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

/**
 * Plays the tapped video in the app that handles its url.
 */
public class VideosItemClickListener implements LinearLayoutAsListView.OnItemClickListener {

    private final TeamsDetailsVideosFragment fragment;
    private final LinearLayoutAsListView listView;

    public VideosItemClickListener(TeamsDetailsVideosFragment fragment, LinearLayoutAsListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onItemClick(LinearLayoutAsListView parent, View view, int position) {
        Map<?, ?> video = (Map<?, ?>) listView.getAdapter().getItem(position);
        String url = (String) video.get("url");
        // getActivity is null once the fragment is detached, and then the tap is ignored, just as
        // it is for a missing or empty url.
        if (url != null && url.length() > 0 && fragment.getActivity() != null) {
            try {
                // An ActivityNotFoundException, thrown when no installed app handles the url, is
                // caught here.
                fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
