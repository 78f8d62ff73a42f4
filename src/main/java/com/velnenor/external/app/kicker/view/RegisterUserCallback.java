package com.velnenor.external.app.kicker.view;

import com.velnenor.external.app.kicker.util.TaskCompleteListener;

/**
 * Answer of a screen's server login, handed to the screen itself, which reads the user from it and
 * goes on (the match detail screen loads the predictions).
 */
public class RegisterUserCallback implements TaskCompleteListener {

    private final TaskCompleteListener activity;

    public RegisterUserCallback(TaskCompleteListener activity) {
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
