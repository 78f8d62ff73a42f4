package com.velnenor.external.app.kicker.view;

import android.widget.Toast;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.util.TermsLoadCallback;

/**
 * Keeps the loaded terms as the dialog text and shows the terms dialog. Without terms the screen
 * cannot go on, so it is left.
 */
public class TermsCallback extends TermsLoadCallback {

    private final KickerBaseActivity activity;

    public TermsCallback(MatchesActivity activity) {
        this.activity = activity;
    }

    public TermsCallback(MatchesDetailActivity activity) {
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
            if (activity instanceof MatchesActivity) {
                ((MatchesActivity) activity).showTermsDialog();
            } else {
                ((MatchesDetailActivity) activity).showTermsDialog();
            }
        } else {
            Toast.makeText(activity, R.string.network_error_msg, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
