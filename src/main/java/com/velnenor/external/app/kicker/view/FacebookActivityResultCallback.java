/*
 * Receives the outcome of a Facebook app dialog launched by ResultDialogActivity. Success is only
 * logged under that activity's class name, and an error shows a short toast over that activity.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.widget.FacebookDialog;
import com.sonyericsson.xhs.R;

/**
 * Result of a Facebook app dialog started from the prediction dialog; a failure is shown.
 */
public class FacebookActivityResultCallback implements FacebookDialog.Callback {

    private final ResultDialogActivity activity;

    public FacebookActivityResultCallback(ResultDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
        Log.d(ResultDialogActivity.class.getSimpleName(), "Facebook dialog done");
    }

    @Override
    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
        // The exception and the data are not shown, only the fixed error text.
        Toast.makeText(activity, R.string.facebook_network_error, Toast.LENGTH_SHORT).show();
    }
}
