/*
 * Handles terms text loaded from the settings screen: it clears the activity's termsClicked flag,
 * then shows the text in an OK dialog, or shows a network error toast when the text is null.
 */
package com.velnenor.external.app.kicker.view;

import android.app.AlertDialog;
import android.widget.Toast;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.util.TermsLoadCallback;

/**
 * Shows the terms text from the settings screen. The row can be tapped again once the answer came.
 */
public class TermsAndConditionsCallback extends TermsLoadCallback {

    private final UserSettingsActivity activity;

    public TermsAndConditionsCallback(UserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTermsLoaded(String termsText) {
        super.onTermsLoaded(termsText);
        // termsClicked is cleared before the finishing check, so the row accepts taps again even
        // when the screen is closing.
        activity.termsClicked = false;
        if (activity.isFinishing()) {
            return;
        }
        if (termsText != null) {
            // The text is also kept in the shared static field, where later terms dialogs can read
            // it.
            KickerBaseActivity.sharedAppId = termsText;
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.terms_conditions_dialog_title)
                    .setMessage(termsText)
                    .setPositiveButton(R.string.OK_lbl, null)
                    .show();
        } else {
            Toast.makeText(activity, R.string.network_error_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
