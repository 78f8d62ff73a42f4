/*
 * Opens the url of the tapped video with an ACTION_VIEW intent, reading it from the map that
 * showVideos stores for each row.
 */
package com.velnenor.external.app.kicker.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

/**
 * Plays the tapped video in the app that handles its url.
 */
public class VideoItemClickListener implements LinearLayoutAsListView.OnItemClickListener {

    private final Activity activity;
    private final LinearLayoutAsListView listView;

    public VideoItemClickListener(Activity activity, LinearLayoutAsListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onItemClick(LinearLayoutAsListView parent, View view, int position) {
        // The cast holds for lists filled by showVideos, whose row items are maps with title and
        // url.
        Map<?, ?> video = (Map<?, ?>) listView.getAdapter().getItem(position);
        String url = (String) video.get("url");
        // A row with no url or a url of length 0 opens nothing.
        if (url != null && url.length() > 0 && activity != null) {
            try {
                // startActivity throws ActivityNotFoundException when no app handles the url; it
                // is caught, so the tap then does nothing.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
