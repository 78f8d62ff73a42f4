package com.velnenor.external.app.kicker.view;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;
import com.sonyericsson.xhs.R;

/**
 * End of the Facebook request dialog sent to friends without the app. The friends who have it are
 * then added to the chosen groups.
 */
public class RequestDialogCompleteListener implements WebDialog.OnCompleteListener {

    private final InviteFriendsActivity activity;

    public RequestDialogCompleteListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error) {
        if (activity.isFinishing()) {
            return;
        }
        if (error != null && !(error instanceof FacebookOperationCanceledException)) {
            Toast.makeText(activity, R.string.facebook_network_error, Toast.LENGTH_SHORT).show();
        }
        activity.inviteFriendsToGroups();
    }
}
