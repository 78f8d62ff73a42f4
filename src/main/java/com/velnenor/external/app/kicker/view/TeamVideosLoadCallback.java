/*
 * Hands the video answer for TeamsDetailsVideosFragment to VideosLoadCallback.showVideos, which
 * hides the spinner, fills the list from the JSON array of videos and shows the no-video text when
 * the list ends up empty.
 */
package com.velnenor.external.app.kicker.view;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnenor.external.app.kicker.util.TaskCompleteListener;

/**
 * Answer of the team videos fragment's video request: fills the row of videos, or shows the
 * "no video" text.
 */
public class TeamVideosLoadCallback implements TaskCompleteListener {

    private final TeamsDetailsVideosFragment fragment;
    private final LinearLayoutAsListView listView;
    private final TextView noVideoView;
    private final ProgressBar loadingView;

    public TeamVideosLoadCallback(TeamsDetailsVideosFragment fragment, LinearLayoutAsListView listView, TextView noVideoView,
            ProgressBar loadingView) {
        this.fragment = fragment;
        this.listView = listView;
        this.noVideoView = noVideoView;
        this.loadingView = loadingView;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        // A detached fragment has no activity, so the answer is dropped and none of the views are
        // touched once the fragment has left its screen.
        if (fragment.getActivity() != null) {
            VideosLoadCallback.showVideos(listView, loadingView, noVideoView, response, statusCode);
        }
    }

    @Override
    public void onCommandFinished(boolean success) {
    }
}
