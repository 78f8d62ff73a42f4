package com.velnenor.external.app.kicker.view;

import android.widget.Toast;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;

/**
 * Answer of one "add friend to group" Graph request: the friends list comes back, and a failure is
 * shown.
 */
public class GroupInviteCallback implements TaskCompleteListener {

    private final InviteFriendsActivity activity;

    public GroupInviteCallback(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        if (activity.isFinishing()) {
            return;
        }
        if (statusCode != 200 || response == null || response.contains("\"error\":")) {
            Toast.makeText(activity, R.string.facebook_network_error, Toast.LENGTH_SHORT).show();
        }
        activity.showList();
    }

    @Override
    public void onCommandFinished(boolean success) {
    }
}
