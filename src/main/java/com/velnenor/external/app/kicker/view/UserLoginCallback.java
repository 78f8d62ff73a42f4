package com.velnenor.external.app.kicker.view;

import android.widget.Toast;

import com.google.gson.Gson;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.User;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;

/**
 * Answer of the predictions screen's server login. The user id is stored, so later visits skip the
 * login, then the tabs are shown and the device is registered for push messages.
 */
public class UserLoginCallback implements TaskCompleteListener {

    private final MatchesActivity activity;

    public UserLoginCallback(MatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        if (activity.isFinishing()) {
            return;
        }
        User user = statusCode == 200 ? new Gson().fromJson(response, User.class) : null;
        if (user != null && user.getId() != null) {
            PreferenceUtils.put("user_id", user.getId());
            activity.userId = user.getId();
            activity.showMainContent();
            activity.checkPlayServicesAndRegister();
        } else {
            Toast.makeText(activity, R.string.network_error_msg, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void onCommandFinished(boolean success) {
    }
}
