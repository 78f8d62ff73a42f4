package com.velnenor.external.app.kicker.view;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;
import com.sonyericsson.xhs.R;

/**
 * End of the "share prediction" feed dialog. A cancel by the user is quiet; any other error is
 * shown.
 */
public class FeedDialogCompleteListener implements WebDialog.OnCompleteListener {

    private final ResultDialogActivity activity;

    public FeedDialogCompleteListener(ResultDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error) {
        if (error != null && !(error instanceof FacebookOperationCanceledException)) {
            Toast.makeText(activity, R.string.facebook_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
