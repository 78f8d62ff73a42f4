package com.velnenor.external.app.kicker.view;

import com.velnenor.external.app.kicker.util.TaskCompleteListener;

/**
 * Answer of the match detail screen's server login; the screen itself reads the user from it and
 * loads the predictions.
 */
public class RegisterUserCallback implements TaskCompleteListener {

    private final MatchesDetailActivity activity;

    public RegisterUserCallback(MatchesDetailActivity activity) {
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
