/*
 * Passes the team screen's video answer to VideosLoadCallback.showVideos and then makes the
 * activity's video section visible, whether or not any videos were found.
 */
package com.velnenor.external.app.kicker.view;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnenor.external.app.kicker.util.TaskCompleteListener;

/**
 * Answer of the team screen's video request: fills and shows the row of videos, or the "no video"
 * text.
 */
public class VideoLoadCallback implements TaskCompleteListener {

    private final TeamsDetailsActivity activity;
    private final LinearLayoutAsListView listView;
    private final ProgressBar loadingView;
    private final TextView noVideoView;

    public VideoLoadCallback(TeamsDetailsActivity activity, LinearLayoutAsListView listView, ProgressBar loadingView,
            TextView noVideoView) {
        this.activity = activity;
        this.listView = listView;
        this.loadingView = loadingView;
        this.noVideoView = noVideoView;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        // A finishing activity gets no updates, so the views of a closing screen are left alone.
        if (!activity.isFinishing()) {
            VideosLoadCallback.showVideos(listView, loadingView, noVideoView, response, statusCode);
            // The section is shown even for an empty answer, in which case showVideos has already
            // shown the no-video text.
            activity.setVideosVisible(true);
        }
    }

    @Override
    public void onCommandFinished(boolean success) {
    }
}
