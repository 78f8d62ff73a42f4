package com.velnenor.external.app.kicker.view;

import com.velnenor.external.app.kicker.util.TaskCompleteListener;

/**
 * Answer of the standings screen's server login; the screen itself reads the user from it and
 * builds the tabs.
 */
public class UserRequestCallback implements TaskCompleteListener {

    private final StandingsActivity activity;

    public UserRequestCallback(StandingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        activity.onTaskComplete(response, statusCode, requestCode);
    }

    @Override
    public void onCommandFinished(boolean success) {
        activity.onCommandFinished(success);
    }
}
