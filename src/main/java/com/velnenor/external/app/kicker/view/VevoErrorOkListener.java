package com.velnenor.external.app.kicker.view;

import android.app.AlertDialog;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;

/**
 * Second answer of the landing page's match list request: when the server cannot be reached the
 * landing page tells the user once, with an OK dialog kept in the fragment so onDestroy can close
 * it.
 */
public class VevoErrorOkListener implements TaskCompleteListener {

    private final LandingPageGridFragment fragment;

    public VevoErrorOkListener(LandingPageGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        if (statusCode == 200 || fragment.getActivity() == null || fragment.alertDialog != null) {
            return;
        }
        fragment.alertDialog = new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.network_error_dialog_title)
                .setMessage(R.string.network_error_msg)
                .setPositiveButton(R.string.OK_lbl, null)
                .show();
    }

    @Override
    public void onCommandFinished(boolean success) {
    }
}
