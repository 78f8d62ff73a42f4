package com.velnenor.external.app.kicker.view;

import android.widget.Toast;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.util.TermsLoadCallback;

/**
 * Keeps the loaded terms as the dialog text of the standings screen and shows the terms dialog, or
 * leaves the screen when they could not be loaded.
 */
public class TermsFetchCallback extends TermsLoadCallback {

    private final StandingsActivity activity;

    public TermsFetchCallback(StandingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTermsLoaded(String termsText) {
        super.onTermsLoaded(termsText);
        if (activity.isFinishing()) {
            return;
        }
        if (termsText != null) {
            KickerBaseActivity.sharedAppId = termsText;
            activity.showTermsDialog();
        } else {
            Toast.makeText(activity, R.string.network_error_msg, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
