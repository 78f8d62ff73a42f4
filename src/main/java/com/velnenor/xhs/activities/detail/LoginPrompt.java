package com.velnenor.xhs.activities.detail;

import android.app.Activity;
import android.content.Intent;

import com.velnenor.xhs.activities.settings.UserActivity;

/**
 * Opens the sign-in screen for a detail screen that needs a signed-in user; the result comes back
 * to the activity under ExperienceDetailActivity.LOGIN_REQUEST.
 */
final class LoginPrompt {

    private final Activity activity;

    LoginPrompt(Activity activity) {
        this.activity = activity;
    }

    void startLogin() {
        Intent intent = new Intent(activity, UserActivity.class);
        intent.putExtra("startedFrom", "detail");
        activity.startActivityForResult(intent, ExperienceDetailActivity.LOGIN_REQUEST);
    }
}
